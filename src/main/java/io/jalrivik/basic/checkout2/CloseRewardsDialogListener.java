/*
 * Close button of the rewards dialog. It throws away any unconfirmed pick and makes the fragment's
 * selection match the rewards stored as reserved again. If none are reserved, it empties both the
 * redeemable list and the rules selection. The dialog is dismissed in either case.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import io.jalrivik.basic.rest.request.RedeemableRewards;
import io.jalrivik.basic.util.ContextHelper;

import java.util.Collections;

class CloseRewardsDialogListener implements View.OnClickListener {

    final ShowRewardsDialogListener parent;
    final AlertDialog dialog;

    CloseRewardsDialogListener(ShowRewardsDialogListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Restore the selection to the rewards that were reserved before the dialog opened
        if (ContextHelper.getReservedRewards(parent.parent.getActivity()) != null) {
            // Each reserved rule becomes a RedeemableRewards entry: its id becomes the rewards id,
            // and its description becomes the third-party external id. RewardsItemClickListener
            // stores that id in the description field. A null rules list gives an empty list.
            parent.parent.redeemableRewards = Stream.ofNullable(ContextHelper.getReservedRewards(parent.parent.getActivity()).getRules())
                    .map(rule -> {
                        RedeemableRewards redeemableRewards = new RedeemableRewards();
                        redeemableRewards.setRewardsId(rule.getId());
                        redeemableRewards.setThirdPartyExternalId(rule.getDescription());
                        return redeemableRewards;
                    }).collect(Collectors.toList());

            // The same reserved rules are set back as the selection, so the list and the selection
            // stay in step.
            parent.parent.rewardsSelection.setRules(Stream.ofNullable(ContextHelper.getReservedRewards(parent.parent.getActivity()).getRules())
                    .toList());
        } else {
            parent.parent.redeemableRewards.clear();
            parent.parent.rewardsSelection.setRules(Collections.emptyList());
        }

        dialog.dismiss();
    }
}
