/*
 * Feeds a RecyclerView of stores in one of two modes, chosen by the sorting method read from
 * store-front configuration in the constructor. When that value equals STATE_BASED, each row shows
 * only the state name of an entry in stateBusinesses. Any other value shows store rows from
 * businesses, with address, marker icon, available services, status tags and a last-accessed tag.
 * onCreateViewHolder, the view holder's constructor, onBindViewHolder and getItemCount all check
 * the mode, so they agree as long as sortingMethod does not change. Setters supply the sorted
 * lists, the selected business, and the views and extras that BusinessClickListener passes on when
 * a row is tapped.
 */
package io.jalrivik.basic.adapter;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.BusinessDeliveryHourHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.BusinessOpenHourHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BusinessStoreAdapter extends RecyclerView.Adapter<BusinessStoreAdapter.BusinessViewHolder>
{
    /**
     * Only the constant's name is used, compared as a string with the configured sortingMethod.
     */
    enum SortMode {
        STATE_BASED
    }

    /**
     * Labels for service chips: the pick-up label is the fallback when a business has no
     * configured pick-up types, and the delivery label is added when delivery is supported. Both
     * are fixed English text, not string resources.
     */
    private enum ServiceType {
        PICK_UP("Pick Up"),
        DELIVERY("Delivery");

        private final String label;

        ServiceType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * State-mode rows, sorted by state name in setStateBusinesses; BusinessClickListener reads it
     * to find the tapped state.
     */
    List<BusinessInfoResponse> stateBusinesses;
    /**
     * Store-mode rows, sorted by business name in setBusinesses; BusinessClickListener indexes it
     * with the holder's adapter position.
     */
    List<BusinessInfoResponse> businesses;

    /**
     * When true, stores that are not food trucks show the building marker instead of the location
     * marker.
     */
    private boolean showBuildingMarker = false;

    /**
     * Passed to the navigation handler and to BusinessStoresSortedActivity; BusinessClickListener
     * casts it to HashMap.
     */
    Map<String, String> extras;

    /**
     * A non-null value turns on the progress display in BusinessClickListener's navigation
     * handler, together with bottomLayout and titleView.
     */
    LinearLayout topLayout;

    /**
     * Must be non-null, since every mode check calls equals on it.
     */
    String sortingMethod;

    LinearLayout bottomLayout;
    TextView titleView;

    Context context;

    /**
     * BusinessClickListener calls it with the tapped store before the caching task starts.
     */
    com.annimon.stream.function.Consumer<BusinessInfoResponse> selectionCallback;
    /**
     * Compared by id in markLastAccessed to decide which row shows the last-accessed tag.
     */
    private BusinessInfoResponse selectedBusiness;

    /**
     * Closed by BusinessStoresActivity when the screen is destroyed.
     */
    public io.realm.Realm realm;

    /**
     * Handed, together with realm, to each BusinessCachingTask started from a row tap.
     */
    BusinessCacheDateAccessHelper cacheDateHelper;

    private String filterName;

    /**
     * Opens the Realm and creates the cache date helper here, so both exist before any row can be
     * tapped; the sorting mode is fixed at this point too.
     */
    public BusinessStoreAdapter(Context context, com.annimon.stream.function.Consumer<BusinessInfoResponse> selectionCallback)
    {
        this.context = context;
        this.selectionCallback = selectionCallback;

        realm = RealmFactory.openRealm(context);

        cacheDateHelper = new BusinessCacheDateAccessHelper(context);

        sortingMethod = BusinessHelper.StoreFrontConfigs.getSortingMethod(context);
    }

    public void setBottomLayout(LinearLayout bottomLayout)
    {
        this.bottomLayout = bottomLayout;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * Store rows and state rows use different layouts, so the bind path must match the mode that
     * was in force when the holder was created.
     */
    @Override
    public void onBindViewHolder(BusinessStoreAdapter.BusinessViewHolder holder, int position) {
        if (sortingMethod.equals(SortMode.STATE_BASED.name())) {
            bindStateItem(holder, position);
        } else {
            bindMultistoreItem(holder, position);
        }
    }

    /**
     * Picks a background by row position. For 3 rows: 0 gets top, 1 gets middle, 2 gets bottom.
     * With a single row, position 0 matches first, so it gets the top style. The bottom row
     * returns early, so only top and middle rows make their separator visible. The bottom row
     * hides it.
     */
    private void applyListBackground(int position, LinearLayout customLayout, View separator, int businessNum) {
        int backgroundResource;
        if (position == 0)
        {
            backgroundResource = R.drawable.business_stores_listview_top_style;
        }
        else if (position == (businessNum-1))
        {
            backgroundResource = R.drawable.business_stores_listview_bottom_style;
            customLayout.setBackground(ContextCompat.getDrawable(context, backgroundResource));
            separator.setVisibility(View.GONE);
            return;
        }
        else
        {
            backgroundResource = R.drawable.business_stores_listview_middle_style;
        }

        customLayout.setBackground(ContextCompat.getDrawable(context, backgroundResource));
        separator.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the typeface in both branches because a recycled view may still carry the italic style
     * from a row that had no address.
     */
    private void setAddressText(TextView textView, String address) {
        // A null address and an empty address both fall back to the localized placeholder text.
        if (address == null || address.isEmpty()) {
            textView.setTypeface(null, Typeface.ITALIC);
            address = context.getResources().getString(R.string.address_not_available_text);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }
        textView.setText(address);
    }

    /**
     * Matches by business id, so a different object for the same business still counts. With no
     * selection set, the tag is hidden.
     */
    private void markLastAccessed(BusinessViewHolder holder, String businessId) {
        //mark the selected business to find last access tag
        if (selectedBusiness != null && selectedBusiness.getBusinessId().equals(businessId)) {
            holder.lastAccessTag.setVisibility(View.VISIBLE);
        } else {
            holder.lastAccessTag.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves exactly one of the three markers visible. A food truck gets the food truck marker
     * whatever showBuildingMarker says; any other store gets the building marker when
     * showBuildingMarker is set and the location marker otherwise. Every branch sets all three
     * markers, since a recycled row keeps the previous store's visibility.
     */
    private void setMarkerVisibility(
            BusinessInfoResponse selectedBusiness,
            ImageView locationMarker,
            ImageView foodTruckMarker,
            ImageView buildingMarker) {

        if (BusinessHelper.isFoodTruckBusiness(selectedBusiness.getPluginSummary())) {
            foodTruckMarker.setVisibility(View.VISIBLE);
            locationMarker.setVisibility(View.GONE);
        } else {
            if (showBuildingMarker) {
                buildingMarker.setVisibility(View.VISIBLE);
                foodTruckMarker.setVisibility(View.GONE);
                locationMarker.setVisibility(View.GONE);
                return;
            }
            locationMarker.setVisibility(View.VISIBLE);
            foodTruckMarker.setVisibility(View.GONE);
        }
        buildingMarker.setVisibility(View.GONE);
    }

    /**
     * Food trucks hide the whole services container. Other stores get a fresh horizontal adapter
     * on each bind; when there are no services the adapter is cleared, so a recycled row does not
     * show the previous store's chips.
     */
    private void setServicesList(BusinessInfoResponse selectedBusiness, LinearLayout servicesListContainer, RecyclerView servicesList) {
        if (BusinessHelper.isFoodTruckBusiness(selectedBusiness.getPluginSummary())) {
            servicesListContainer.setVisibility(View.GONE);
        } else {
            servicesListContainer.setVisibility(View.VISIBLE);

            List<String> availableServices = getAvailableServices(selectedBusiness);

            if (!availableServices.isEmpty()) {
                ServiceListAdapter serviceListAdapter = new ServiceListAdapter(availableServices);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                servicesList.setLayoutManager(linearLayoutManager);
                servicesList.setAdapter(serviceListAdapter);
            } else {
                servicesList.setAdapter(null);
            }
        }
    }

    /**
     * Shows the closed tag unless purchases are allowed and the current time falls within the
     * hours of a supported collection method; the food truck tag is set independently of that.
     * Example: a store that supports only delivery, allows purchases and has the delivery helper
     * accept the current time gets the open tag. A store that supports neither method keeps
     * isStoreOpen false and always shows closed.
     */
    private void setStatusTags(BusinessInfoResponse selectedBusiness,
                               TextView openedTag,
                               TextView closedTag,
                               TextView foodTruckTag) {
        boolean isStoreOpen = false;
        // Both hour helpers are constructed from the BusinessInfo built here.
        BusinessInfo businessInfo = BusinessHelper.saveBusinessInfo(selectedBusiness);

        BusinessOpenHourHelper pickUpOpenHoursHelper = new BusinessOpenHourHelper(businessInfo, CollectionMethod.PICK_UP.name(), context);
        BusinessDeliveryHourHelper deliveryOpenHoursHelper = new BusinessDeliveryHourHelper(businessInfo, CollectionMethod.DELIVER.name(), context);
        // All five time parts come from one Calendar read, so they describe the same instant.
        // Calendar.MONTH is zero-based, so January reaches the helpers as 0.
        Calendar calendar = Calendar.getInstance();
        int currentDate = calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        if (BusinessHelper.isFoodTruckBusiness(selectedBusiness.getPluginSummary())) {
            foodTruckTag.setVisibility(View.VISIBLE);
        } else {
            foodTruckTag.setVisibility(View.GONE);
        }

        if (selectedBusiness.isPickUpSupported() && selectedBusiness.isDeliverySupported()) {
            boolean isInValidPickUpHour = pickUpOpenHoursHelper.isThisValidTime(currentDate, currentMonth, currentYear,
                    currentHour, currentMinute);
            // delivery hours are only checked when the store is not open for pick up
            isStoreOpen = isInValidPickUpHour || deliveryOpenHoursHelper.isThisValidTime(currentDate, currentMonth, currentYear,
                    currentHour, currentMinute);
        } else if (selectedBusiness.isPickUpSupported() && !selectedBusiness.isDeliverySupported()){
            isStoreOpen = pickUpOpenHoursHelper.isThisValidTime(currentDate, currentMonth, currentYear,
                    currentHour, currentMinute);
        } else if (selectedBusiness.isDeliverySupported() && !selectedBusiness.isPickUpSupported()) {
            isStoreOpen = deliveryOpenHoursHelper.isThisValidTime(currentDate, currentMonth, currentYear,
                    currentHour, currentMinute);
        }

        // set open/close tag for business
        if(!selectedBusiness.isPurchaseAllowed() || !isStoreOpen){
            closedTag.setVisibility(View.VISIBLE);
            openedTag.setVisibility(View.GONE);
        } else {
            openedTag.setVisibility(View.VISIBLE);
            closedTag.setVisibility(View.GONE);
        }
    }

    /**
     * Builds chip labels in a fixed order, pick-up entries first and then Delivery. Example:
     * pick-up supported with no configured pick-up types, plus delivery supported, gives ["Pick
     * Up", "Delivery"]; neither supported gives an empty list.
     */
    private List<String> getAvailableServices(BusinessInfoResponse selectedBusiness) {
        List<String> availableServices = new ArrayList<>();
        if (selectedBusiness.isPickUpSupported()) {
            List<String> availablePickUpTypes =
                    BusinessHelper.getAvailablePickUpTypes(selectedBusiness.getStoreFrontConfigurations(), context);

            // Configured pick-up types replace the generic Pick Up label rather than adding to it.
            if (!availablePickUpTypes.isEmpty()) {
                availableServices.addAll(availablePickUpTypes);
            } else {
                availableServices.add(ServiceType.PICK_UP.getLabel());
            }
        }

        if (selectedBusiness.isDeliverySupported()) {
            availableServices.add(ServiceType.DELIVERY.getLabel());
        }

        return availableServices;
    }

    public void setSelectedBusiness(BusinessInfoResponse selectedBusiness) {
        this.selectedBusiness = selectedBusiness;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Sorts the given list in place and keeps that same list, so the caller's list is reordered
     * too.
     */
    public void setBusinesses(List<BusinessInfoResponse> businesses) {
        this.businesses = businesses;
        sortByName(this.businesses);
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setShowBuildingMarker(boolean showBuildingMarker) {
        this.showBuildingMarker = showBuildingMarker;
    }

    public void setTopLayout(LinearLayout layout) {
        this.topLayout = layout;
    }

    /**
     * Works like setBusinesses but orders by state name, again in place on the caller's list.
     */
    public void setStateBusinesses(List<BusinessInfoResponse> stateBusinesses)
    {
        this.stateBusinesses = stateBusinesses;
        sortByState(this.stateBusinesses);
    }

    /**
     * Binds a store row; it relies on the store-mode views that the holder constructor looks up
     * only outside state mode.
     */
    public void bindMultistoreItem(BusinessStoreAdapter.BusinessViewHolder holder, int position) {
        BusinessInfoResponse selectedBusiness = businesses.get(position);

        markLastAccessed(holder, selectedBusiness.getBusinessId());

        holder.storeName.setText(selectedBusiness.getBusinessName());

        setAddressText(holder.storeLocation, selectedBusiness.getAddress());

        setMarkerVisibility(selectedBusiness, holder.locationMarker, holder.foodTruckMarker, holder.buildingMarker);

        setServicesList(selectedBusiness, holder.servicesContainer, holder.servicesList);

        setStatusTags(selectedBusiness, holder.openedTag, holder.closedTag, holder.foodTruckTag);

        applyListBackground(position, holder.mainView, holder.separator, businesses.size());

        applyListBackground(position, holder.mainView, holder.separator, businesses.size());
    }

    /**
     * Binds a state row, which shows only the state of the entry at that position.
     */
    public void bindStateItem(BusinessStoreAdapter.BusinessViewHolder holder, int position)
    {
        BusinessInfoResponse selectedBusiness = stateBusinesses.get(position);

        holder.storeName.setText(selectedBusiness.getAddressDetails().getState());

        applyListBackground(position, holder.mainView, holder.separator, stateBusinesses.size());

        applyListBackground(position, holder.mainView, holder.separator, stateBusinesses.size());
    }

    /**
     * String.compareTo is case-sensitive and puts uppercase letters before lowercase, so "Zeta"
     * comes before "alpha".
     */
    public void sortByName(List<BusinessInfoResponse> details)
    {
        Collections.sort(details, (p1, p2) -> p1.getBusinessName().compareTo(p2.getBusinessName()));
    }

    public void sortByState(List<BusinessInfoResponse> details)
    {
        Collections.sort(details, (p1, p2) -> p1.getAddressDetails().getState().compareTo(p2.getAddressDetails().getState()));
    }

    /**
     * Counts the list that matches the mode and gives 0 until that list has been set.
     */
    @Override
    public int getItemCount() {
        if (sortingMethod.equals(SortMode.STATE_BASED.name())) {
            return stateBusinesses != null ? stateBusinesses.size() : 0;
        } else {
            return businesses != null ? businesses.size() : 0;
        }
    }

    /**
     * Uses the position as the id, so a row's id changes whenever rows move.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Inflating with a null parent drops the layout's root layout params, so they are set
     * explicitly to MATCH_PARENT width and WRAP_CONTENT height.
     */
    @Override
    public BusinessStoreAdapter.BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (sortingMethod.equals(SortMode.STATE_BASED.name())) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_business_sorted_by_state_item, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_business_multistore_item, null);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        return new BusinessViewHolder(view);
    }

    /**
     * Declared as an inner class, not static, so it can read sortingMethod and attach a listener
     * bound to the enclosing adapter.
     */
    public class BusinessViewHolder extends RecyclerView.ViewHolder
    {
        TextView storeName;
        LinearLayout mainView;
        View separator;
        TextView storeLocation;
        TextView lastAccessTag;
        TextView openedTag;
        TextView closedTag;
        TextView foodTruckTag;
        RecyclerView servicesList;
        ImageView locationMarker;
        ImageView foodTruckMarker;
        ImageView buildingMarker;
        LinearLayout servicesContainer;

        public BusinessViewHolder(View view)
        {
            super(view);

            storeName = (TextView) view.findViewById(R.id.storeName);
            mainView = (LinearLayout) view.findViewById(R.id.mainView);
            separator = view.findViewById(R.id.sepertor);
            lastAccessTag = (TextView) view.findViewById(R.id.lastAccessTag);

            // In state mode these store-only fields stay null, and bindStateItem never touches
            // them.
            if (!sortingMethod.equals(SortMode.STATE_BASED.name())) {
                storeLocation = (TextView) view.findViewById(R.id.storeLocation);
                servicesList = (RecyclerView) view.findViewById(R.id.availableServicesList);
                locationMarker = (ImageView) view.findViewById(R.id.location_marker);
                foodTruckMarker = (ImageView) view.findViewById(R.id.food_truck_marker);
                buildingMarker = (ImageView) view.findViewById(R.id.building_marker);
                openedTag = (TextView) view.findViewById(R.id.storeOpenedTag);
                closedTag = (TextView) view.findViewById(R.id.storeClosedTag);
                foodTruckTag = (TextView) view.findViewById(R.id.foodTruckTag);
                servicesContainer = (LinearLayout) view.findViewById(R.id.availableServicesListContainer);
            }

            // One listener is created per holder and reused across binds; it reads the holder's
            // position at click time rather than fixing it here.
            view.setOnClickListener(new BusinessClickListener(this, BusinessStoreAdapter.this, view));
        }
    }
}
