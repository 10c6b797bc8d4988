/*
 * Closes the AlertDialog it was built with when the attached view is clicked, and leaves the
 * adapter's state as it was.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.AlertDialog;
import android.view.View;

class DismissAlertClickListener implements View.OnClickListener {

    final StampCardAdapter owner;
    final AlertDialog dialog;

    DismissAlertClickListener(final StampCardAdapter stampCardAdapter,
                              final AlertDialog targetDialog) {
        owner = stampCardAdapter;
        dialog = targetDialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();

    }
}
