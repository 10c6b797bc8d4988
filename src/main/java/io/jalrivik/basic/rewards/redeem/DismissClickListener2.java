/*
 * Click handler that only dismisses the dialog it was given, leaving the reward selection and the
 * row's display as they were.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Dialog;
import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final RewardItemAdapter adapter;
    final Dialog dialog;

    DismissClickListener2(RewardItemAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
