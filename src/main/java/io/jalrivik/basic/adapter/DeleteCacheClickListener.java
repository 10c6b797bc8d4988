/*
 * Deletes one saved delivery location: it removes the entry through ContextHelper, then from the
 * adapter's list, then redraws the list.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

import io.jalrivik.basic.rest.domain.DeliveryLocationCache;
import io.jalrivik.basic.util.ContextHelper;

class DeleteCacheClickListener implements View.OnClickListener
{
    final DeliveryLocationAdapter adapter;
    final DeliveryLocationCache cache;

    DeleteCacheClickListener(DeliveryLocationAdapter adapter, DeliveryLocationCache cache) {
        this.adapter = adapter;
        this.cache = cache;
    }

    @Override
    public void onClick(View view) {
        // Removes the address from the saved list and from the rows shown.
        ContextHelper.removeDeliveryLocation(view.getContext(), cache);
        // The list removal matches the cache object through equals; notifyDataSetChanged then
        // rebinds every row.
        adapter.locations.remove(cache);
        adapter.notifyDataSetChanged();
    }
}
