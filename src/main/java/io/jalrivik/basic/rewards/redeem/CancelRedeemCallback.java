/*
 * Finishes a cancel-redeem request started by CancelRedeemClickListener, reaching the card, the
 * row views, the context and the change listener through that listener's cancelHolder. An
 * ErrorResponse result restores the cancel button and shows a message. Any other result marks the
 * card redeemable again, drops its reserved items from the stored cart, notifies the change
 * listener and shows the redeem button.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Activity;
import android.view.View;

import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.dao.rewards.StampCardView;

import java.util.ArrayList;

class CancelRedeemCallback implements TaskCallback {

    final CancelRedeemClickListener cancelClick;

    CancelRedeemCallback(CancelRedeemClickListener cancelClick) {
        this.cancelClick = cancelClick;
    }

    @Override
    public void onTaskCompleted(Object object) {
        if (object instanceof ErrorResponse) {
            // On failure the row goes back to its state before the request: the spinner is hidden
            // and the cancel button is shown again so the user can retry.
            this.cancelClick.cancelHolder.holder.progressArea.setVisibility(View.GONE);
            this.cancelClick.cancelHolder.holder.cancelButton
                    .setVisibility(View.VISIBLE);
            ContextHelper.showShortMessage("Error Occured while canceling your redeem",
                    (Activity) this.cancelClick.cancelHolder.owner.context);
        } else {
            this.cancelClick.cancelHolder.card
                    .setStatus(StampCardView.Status.REDEEMABLE);
            ArrayList<CartSingleItem> cartItems =
                    CartHelper.getItems(this.cancelClick.cancelHolder.owner.context);
            // Matches are collected first and removed after the loop, because removing from
            // cartItems while iterating it would throw. Items with a null reservation id are
            // always kept. Example: with reserve id "R1", items reserved as "r1" and "R2" leave
            // only the "R2" item, because the match ignores case.
            ArrayList<CartSingleItem> redeemedCartItems = new ArrayList<>();
            for (CartSingleItem cartItem : cartItems) {
                if (cartItem.getReservationId() != null && cartItem.getReservationId()
                        .equalsIgnoreCase(this.cancelClick.cancelHolder.card.getReserveId())) {
                    redeemedCartItems.add(cartItem);
                }
            }
            cartItems.removeAll(redeemedCartItems);
            CartHelper.updateListOfSingleCartItems(
                    this.cancelClick.cancelHolder.owner.context, cartItems);
            this.cancelClick.cancelHolder.owner.changeListener.onChanged();
            this.cancelClick.cancelHolder.holder.progressArea.setVisibility(View.GONE);
            this.cancelClick.cancelHolder.holder.redeemButton.setVisibility(View.VISIBLE);
        }
    }
}
