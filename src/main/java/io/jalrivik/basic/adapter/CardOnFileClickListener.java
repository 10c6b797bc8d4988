/*
 * Handles a tap on a saved-card row: it closes the card dialog, builds a request that carries only
 * the card's id, and runs a payment task with the adapter's merchant, order and view references
 * plus the card's gateway provider id.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

import io.jalrivik.basic.rest.request.CardOnFileRequest;
import io.jalrivik.basic.rest.response.CardOnFileItem;
import io.jalrivik.basic.task.CardOnFilePaymentTask;

class CardOnFileClickListener implements View.OnClickListener {

    final CardOnFileAdapter adapter;
    final CardOnFileItem item;

    CardOnFileClickListener(CardOnFileAdapter adapter, CardOnFileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.cardDialog.dismiss();

        //COF Payment
        CardOnFileRequest cardOnFileRequest = new CardOnFileRequest();
        cardOnFileRequest.setCardId(item.getCardId());

        // The task gets its real inputs through the constructor; execute receives only a single
        // empty string.
        new CardOnFilePaymentTask(adapter.activity, cardOnFileRequest,
                adapter.merchantId, adapter.orderId, adapter.containerLayout,
                adapter.statusView, item.getGatewayProviderId()).execute("");

    }
}
