/*
 * Feeds a RecyclerView of stores, each row showing the name, the address, a last-accessed tag and
 * a background chosen by the row's place in the list. setBusinesses sorts the list by name in
 * place. Taps go to MultistoreClickListener, which reads businesses, extras, the layouts, the
 * realm and the cache date helper straight from this adapter's package-visible fields. The
 * constructor opens the Realm and creates the cache date helper, so both exist before any tap.
 */
package io.jalrivik.basic.adapter;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.function.Consumer;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MultistoreAdapter extends RecyclerView.Adapter<MultistoreAdapter.MultistoreViewHolder> {

    List<BusinessInfoResponse> businesses;
    Map<String, String> extras;
    LinearLayout topLayout;
    LinearLayout bottomLayout;
    TextView titleView;
    Context context;
    /**
     * MultistoreClickListener calls it with the tapped store before navigation starts.
     */
    Consumer<BusinessInfoResponse> selectionCallback;
    io.realm.Realm realm;
    BusinessCacheDateAccessHelper cacheDateHelper;
    private String filterName;
    private static String TAG = BusinessStoreAdapter.class.getName();
    /**
     * Compared by id in markLastAccessed to decide which row shows the last-accessed tag.
     */
    private BusinessInfoResponse selectedBusiness;


    public MultistoreAdapter(Context context, Consumer<BusinessInfoResponse> selectionCallback) {
        this.context = context;
        this.selectionCallback = selectionCallback;
        realm = RealmFactory.openRealm(context);
        cacheDateHelper = new BusinessCacheDateAccessHelper(context);
    }

    public void setBottomLayout(LinearLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * Unlike BusinessStoreAdapter, a lone row gets its own single style. The separator is hidden
     * first and made visible again only for top and middle rows. Example with 3 rows: row 0 gets
     * top with a separator, row 1 gets middle with a separator, row 2 gets bottom without one.
     * With 1 row, position 0 gets single without a separator.
     */
    private void applyListBackground(int position, LinearLayout customLayout, View separator) {
        int backgroundResource;
        separator.setVisibility(View.GONE);
        if (position == 0) {
            if (businesses.size() == 1) {
                backgroundResource = R.drawable.business_stores_listview_single_style;
                customLayout.setBackground(ContextCompat.getDrawable(context, backgroundResource));
                return;
            } else {
                backgroundResource = R.drawable.business_stores_listview_top_style;
            }
        } else if (position == businesses.size() - 1) {
            backgroundResource = R.drawable.business_stores_listview_bottom_style;
            customLayout.setBackground(ContextCompat.getDrawable(context, backgroundResource));
            return;
        } else {
            backgroundResource = R.drawable.business_stores_listview_middle_style;
        }
        customLayout.setBackground(ContextCompat.getDrawable(context, backgroundResource));
        separator.setVisibility(View.VISIBLE);
    }

    /**
     * Matches by business id. With no selection set, the tag is hidden.
     */
    private void markLastAccessed(MultistoreViewHolder holder, String businessId) {
        //mark the selected business to find last access tag
        if (selectedBusiness != null && selectedBusiness.getBusinessId().equals(businessId)) {
            holder.lastAccessTag.setVisibility(View.VISIBLE);
        } else {
            holder.lastAccessTag.setVisibility(View.GONE);
        }
    }

    public void setSelectedBusiness(BusinessInfoResponse selectedBusiness) {
        this.selectedBusiness = selectedBusiness;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Sorts the given list in place and keeps the same reference, so the caller's list is
     * reordered too.
     */
    public void setBusinesses(List<BusinessInfoResponse> businesses) {
        this.businesses = businesses;
        sortByName(this.businesses);
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setTopLayout(LinearLayout layout) {
        this.topLayout = layout;
    }

    /**
     * The comparison is case-sensitive, so "Zeta" sorts before "alpha".
     */
    public void sortByName(List<BusinessInfoResponse> details) {
        Collections.sort(details, (p1, p2) -> p1.getBusinessName().compareTo(p2.getBusinessName()));
    }

    @Override
    public int getItemCount() {
        // Gives 0 until setBusinesses is called.
        return businesses != null ? businesses.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows move.
        return position;
    }

    @Override
    public MultistoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the root layout params, so the next line sets MATCH_PARENT width and
        // WRAP_CONTENT height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_business_multistore_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        return new MultistoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MultistoreViewHolder holder, int position) {
        BusinessInfoResponse selectedBusiness = businesses.get(position);

        markLastAccessed(holder, selectedBusiness.getBusinessId());

        holder.storeName.setText(selectedBusiness.getBusinessName());

        // The address is shown as given, with no placeholder when it is null or empty.
        holder.storeLocation.setText(selectedBusiness.getAddress());

        applyListBackground(position, holder.mainView, holder.separator);

        applyListBackground(position, holder.mainView, holder.separator);
    }

    public class MultistoreViewHolder extends RecyclerView.ViewHolder {
        TextView storeName;
        LinearLayout mainView;
        View separator;
        TextView storeLocation;
        TextView lastAccessTag;

        public MultistoreViewHolder(View view) {
            super(view);

            storeName = (TextView) view.findViewById(R.id.storeName);
            mainView = (LinearLayout) view.findViewById(R.id.mainView);
            storeLocation = (TextView) view.findViewById(R.id.storeLocation);
            lastAccessTag = (TextView) view.findViewById(R.id.lastAccessTag);
            separator = view.findViewById(R.id.sepertor);

            // The listener is created once per holder and reads the position at click time.
            view.setOnClickListener(new MultistoreClickListener(this, MultistoreAdapter.this));
        }
    }
}
