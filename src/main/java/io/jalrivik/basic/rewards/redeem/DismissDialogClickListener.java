/*
 * Dismisses the Dialog it was constructed with when clicked. It behaves like DismissClickListener:
 * no reserve request is sent and the selection does not change.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final StampCardAdapter owner;
    final Dialog dialog;


    DismissDialogClickListener(final StampCardAdapter stampCardAdapter,
                               final Dialog targetDialog){
        owner = stampCardAdapter;
        dialog = targetDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
