/*
 * Lists pickup methods as rows with a label and an icon. getView builds each row once and attaches
 * a PickupOptionClickListener, which calls startCheckout with the pick-up collection method and
 * the item's key.
 */
package io.jalrivik.basic.task;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import io.applova.clermont.app.R;
import io.jalrivik.basic.activity.CheckoutActivity2;

import java.util.ArrayList;

/**
 * Adapter over pickup method items, where each row launches CheckoutActivity2. Observers are not
 * kept, so later changes to the list are never announced.
 */
class PickupOptionsAdapter
        implements ListAdapter
{
    Context context;
    ArrayList<PickupMethodItem> items;

    public PickupOptionsAdapter(Context context, ArrayList<PickupMethodItem> items)
    {
        this.items = items;
        this.context = context;
    }

    /**
     * Starts CheckoutActivity2 from the stored context, passing the collection method and the
     * pickup method as string extras.
     */
    final void startCheckout(String collectionMethod, String pickupMethod)
    {
        Intent intent = new Intent(this.context, CheckoutActivity2.class);
        intent.putExtra("ORDER_COLLECTION_METHOD_INTENT", collectionMethod);
        intent.putExtra("ORDER_PICKUP_METHOD_INTENT", pickupMethod);
        this.context.startActivity(intent);
    }

    public boolean areAllItemsEnabled()
    {
        return false;
    }

    public int getCount()
    {
        return this.items.size();
    }

    /**
     * Returns the position boxed as an Integer, not the PickupMethodItem.
     */
    public Object getItem(int position)
    {
        return Integer.valueOf(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Each position is its own view type, and getViewTypeCount matches the item count. ListView
     * therefore only hands back a convertView built for this same position, which is why getView
     * skips rebinding when convertView is non-null.
     */
    public int getItemViewType(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        PickupMethodItem item = this.items.get(position);
        View row = convertView;
        if (convertView == null)
        {
            // The icon id text must parse as a decimal int; otherwise Integer.parseInt throws
            // NumberFormatException.
            row = LayoutInflater.from(this.context).inflate(R.layout.pick_up_options_row, null);
            row.setOnClickListener(new PickupOptionClickListener(this, row, item, row));
            TextView optionText = (TextView)row.findViewById(R.id.options);
            ImageView iconView = (ImageView)row.findViewById(io.applova.clermont.pkgVEPF0RA1K1991.R.id.icon);
            optionText.setText(item.label);
            iconView.setImageResource(Integer.parseInt(item.iconResId));
        }
        return row;
    }

    public int getViewTypeCount()
    {
        return this.items.size();
    }

    public boolean hasStableIds()
    {
        return false;
    }

    /**
     * Reports non-empty even with no items, so a ListView's empty view is not shown for this
     * adapter.
     */
    public boolean isEmpty()
    {
        return false;
    }

    public boolean isEnabled(int position)
    {
        return true;
    }

    public void registerDataSetObserver(DataSetObserver observer) {}

    public void unregisterDataSetObserver(DataSetObserver observer) {}
}
