/*
 * Click handler for an ongoing-order row that starts a SyncTransactionTask for that purchase. It
 * passes the transaction id, the delivery gateway's estimated time and tracking URL, the total as
 * text, and the owner fragment's activity.
 */
package io.jalrivik.basic.cart;

import android.view.View;

import io.jalrivik.basic.task.SyncTransactionTask;
import io.jalrivik.basic.rest.domain.PurchaseHistory;

class OngoingOrderTrackClickListener implements View.OnClickListener {
    final CategoryListFragment.OngoingOrdersTask holder;
    final PurchaseHistory purchase;

    OngoingOrderTrackClickListener(CategoryListFragment.OngoingOrdersTask holder, PurchaseHistory purchase) {
        this.holder = holder;
        this.purchase = purchase;
    }

    /**
     * Delivery info and its gateway info must be non-null. The total amount is passed as its
     * string form.
     */
    @Override
    public void onClick(View v) {
        // execute("") starts the task with one empty-string argument. getActivity() returns null
        // if the fragment is detached at click time.
        new SyncTransactionTask(purchase.getTransactionId(),
                purchase.getDeliveryInfo().getDeliveryGatewayInfo().getDeliveryEstimatedTime(),
                purchase.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl(),
                String.valueOf(purchase.getTotalAmount()),
                holder.owner.getActivity()
        ).execute("");
    }

}
