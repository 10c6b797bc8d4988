/*
 * Discards the stamp card adapter's current reward selection and closes its dialog.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

class ClearSelectionClickListener implements View.OnClickListener {

    final StampCardAdapter adapter;

    final Dialog dialog;

    ClearSelectionClickListener(StampCardAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A new list is assigned rather than clearing the old one, so code still holding the old
        // list keeps its entries.
        adapter.selectedRewardItems = new ArrayList<>();
        dialog.dismiss();
    }
}
