/*
 * Clears the reserved rewards after a confirmation. Each click builds a new dialog from
 * clear_rewards_cart_dialog: its close icon just dismisses it, and its remove button clears the
 * rewards and switches the rewards screen to its empty state. The three views passed in change
 * only once the clear has run.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;

class CancelRedeemClickListener implements View.OnClickListener{
    final RewardsAdapter activity;
    final Button emptyCartView;
    final Button clearView;
    final TextView infoView;

    CancelRedeemClickListener(RewardsAdapter activity, Button emptyCartView, Button clearView, TextView infoView) {
        this.activity = activity;
        this.emptyCartView = emptyCartView;
        this.clearView = clearView;
        this.infoView = infoView;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on the adapter's activity, which supplies both its context and the
        // inflater.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.activity);
        LayoutInflater inflaterR = activity.activity.getLayoutInflater();
        View item = inflaterR.inflate(R.layout.clear_rewards_cart_dialog, null);
        dialogBuilder.setView(item);
        final AlertDialog deleteConfirmDialog = dialogBuilder.create();
        ImageView dclose = (ImageView) item.findViewById(R.id.removeItemDialogClose);
        TextView dialogTitle = (TextView) item.findViewById(R.id.dialogTitle);
        TextView dialogMessage = (TextView) item.findViewById(R.id.removeItemMessage);
        Button deleteItemBtn = (Button) item.findViewById(R.id.removeItemButton);
        LinearLayout progresWheel = (LinearLayout) item.findViewById(R.id.progressCircleArea);
        dclose.setOnClickListener(closeIcon -> deleteConfirmDialog.dismiss());
        // Clearing comes first, then the empty-cart button shows and the clear button and info
        // text hide, so the screen matches the empty reservation before the dialog closes.
        deleteItemBtn.setOnClickListener(removeButton -> {
            ContextHelper.clearReservedRewards(activity.activity);
            emptyCartView.setVisibility(View.VISIBLE);
            clearView.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
            deleteConfirmDialog.dismiss();
        });
        deleteConfirmDialog.show();
    }
}
