/*
 * Starts SyncTransactionTask for a purchase with its transaction id, estimated delivery time,
 * tracking URL and total amount as text. The history must carry delivery gateway info and the
 * adapter's context must be an Activity, or the tap throws before the task starts.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.view.View;

import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.task.SyncTransactionTask;

class PurchaseHistoryTrackListener implements View.OnClickListener{

    final PurchaseHistoryAdapter adapter;
    final PurchaseHistory history;

    PurchaseHistoryTrackListener(PurchaseHistoryAdapter adapter, PurchaseHistory history){
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        new SyncTransactionTask(history.getTransactionId(),
                history.getDeliveryInfo().getDeliveryGatewayInfo().getDeliveryEstimatedTime(),
                history.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl(),
                String.valueOf(history.getTotalAmount()),
                (Activity) adapter.context).execute("");
    }
}
