/*
 * Makes the purchase history adapter's item area clickable again when the dialog it is attached to
 * is dismissed.
 */
package io.jalrivik.basic.adapter;

import android.content.DialogInterface;

class ReEnableClickOnDismissListener implements DialogInterface.OnDismissListener{
    final PurchaseHistoryAdapter adapter;

    ReEnableClickOnDismissListener(PurchaseHistoryAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        adapter.itemArea.setClickable(true);

    }
}
