/*
 * Confirm button of the rewards dialog. It saves the current selection as reserved when it holds
 * at least one rule, and otherwise clears any reservation. It then starts checkout and cancels the
 * dialog.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.rest.response.RewardsListResponse;
import io.jalrivik.basic.util.ContextHelper;

class ConfirmRewardsListener implements View.OnClickListener {

    final ShowRewardsDialogListener parent;
    final AlertDialog dialog;

    ConfirmRewardsListener(ShowRewardsDialogListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RewardsListResponse discountResponse = new RewardsListResponse();
        // A null rules list and an empty one are handled the same way, by clearing the
        // reservation.
        if (parent.parent.rewardsSelection.getRules() != null && !parent.parent.rewardsSelection.getRules().isEmpty()) {
            ContextHelper.saveReservedRewards(parent.parent.getActivity(), parent.parent.rewardsSelection);
        } else {
            ContextHelper.clearReservedRewards(parent.parent.getActivity());
        }

        // The reservation is saved or cleared before submitCheckout runs.
        parent.parent.submitCheckout();
        dialog.cancel();
    }
}
