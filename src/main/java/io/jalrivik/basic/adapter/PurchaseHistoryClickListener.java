/*
 * Opens the detail dialog for one purchase history after making the adapter's item area
 * unclickable. Further taps then do nothing until something, such as
 * ReEnableClickOnDismissListener, turns clicks back on.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

import io.jalrivik.basic.rest.domain.PurchaseHistory;

class PurchaseHistoryClickListener implements View.OnClickListener{
    final PurchaseHistoryAdapter adapter;
    final PurchaseHistory history;

    PurchaseHistoryClickListener(PurchaseHistoryAdapter adapter, PurchaseHistory history){
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        adapter.itemArea.setClickable(false);
        adapter.showDetailDialog(history);
    }
}
