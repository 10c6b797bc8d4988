/*
 * Handles the Remove button in the remove-from-cart dialog. For a redeemed item it hides the
 * button, shows progress and starts a task that cancels the stamp reservation;
 * RemoveCartItemCallback then updates the cart and closes the dialog. For any other item it asks
 * the cart adapter to remove the item at once and closes the dialog. In both branches a removal
 * event is logged when Google Analytics is enabled for the business.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import io.jalrivik.basic.stamp.reward.CancelReserveStampTask;
import io.jalrivik.basic.rest.request.CancelReserveStampRequest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

class ConfirmRemoveClickListener implements View.OnClickListener {
    final RemoveCartItemClickListener parent;
    final Button removeButton;
    final LinearLayout progressArea;
    final View dialogView;
    final AlertDialog dialog;
    ConfirmRemoveClickListener(RemoveCartItemClickListener parent, Button removeButton, LinearLayout progressArea, View dialogView, AlertDialog dialog) {
        this.parent = parent;
        this.removeButton = removeButton;
        this.progressArea = progressArea;
        this.dialogView = dialogView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Redeemed items carry a reservation id, so that reservation must be cancelled before the
        // local cart changes.
        if (this.parent.item.isRedeemedItem()) {
            CancelReserveStampRequest request = new CancelReserveStampRequest();
            request.setReserveId(this.parent.item.getReservationId());

            // Hiding the button keeps a second tap from starting another cancel task while one
            // runs; RemoveCartItemCallback restores both views.
            this.removeButton.setVisibility(View.GONE);
            this.progressArea.setVisibility(View.VISIBLE);
            if (BusinessHelper.isGoogleAnalyticsEnabled(this.parent.parent.context)) {
                this.parent.parent.logRemoveFromCart(this.parent.item, dialogView);
            }
            // The context is cast to Activity, so the cart adapter must have been built with an
            // Activity context or this throws ClassCastException.
            new CancelReserveStampTask(
                    ContextHelper.getUserToken(this.parent.parent.context),
                    (Activity) this.parent.parent.context,
                    request, new RemoveCartItemCallback(this)
            ).execute("");


        } else {
            // The item is identified to the adapter by product id, variant SKU and add-ons
            // together.
            this.parent.parent.removeSingleItem(this.parent.item.getProductId(), this.parent.item.getVariant().getTypeSku(), this.parent.item.getAddons());
            this.dialog.dismiss();
            if (BusinessHelper.isGoogleAnalyticsEnabled(this.parent.parent.context)) {
                this.parent.parent.logRemoveFromCart(this.parent.item, dialogView);
            }
        }
    }
}
