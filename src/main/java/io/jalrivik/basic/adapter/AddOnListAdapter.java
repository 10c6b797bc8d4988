/*
 * Backs an Android list view with a list of AddOn items, showing each add-on's name and formatted
 * price in one row; positions double as item ids.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

public class AddOnListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<AddOn> addOns;

    public AddOnListAdapter(Context context, List<AddOn> addOns) {
        this.context = context;
        // The inflater is fetched once from the context and reused for every row this adapter
        // builds.
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.addOns = addOns;
    }

    @Override
    public int getCount() {
        return addOns.size();
    }

    @Override
    public AddOn getItem(int position) {
        return addOns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View listView, ViewGroup parent) {
        // A recycled row is reused as it is and only a missing one is inflated; both paths are
        // then filled with the current add-on's text.
        if (listView == null) {
            listView = inflater.inflate(R.layout.edit_cart_item_dialog_box_addon_single,
                    parent, false);
        }
        final AddOn addon = getItem(position);
        TextView name = (TextView) listView.findViewById(R.id.editCartAddOnName);
        TextView price = (TextView) listView.findViewById(R.id.editCartAddOnPrice);
        name.setText(addon.getName());
        // The double price is turned into a string first, e.g. 2.5 becomes "2.5", which
        // formatAmount then shapes before formatCurrency adds the currency for this context.
        price.setText(ContextHelper.formatCurrency(context,ContextHelper.formatAmount(String.valueOf(addon.getPrice()))));
        return listView;
    }
}
