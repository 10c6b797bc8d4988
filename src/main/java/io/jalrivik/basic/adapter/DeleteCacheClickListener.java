package io.jalrivik.basic.adapter;

import android.view.View;

import io.jalrivik.basic.rest.domain.DeliveryLocationCache;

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
        // Removes the first entry equal to this cache. If none is equal, nothing is removed, but
        // the list still refreshes.
        adapter.locations.remove(cache);
        adapter.notifyDataSetChanged();
    }
}
