/*
 * Closes a notification dialog when its close control is tapped. The adapter reference is stored
 * but not read by the click.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

class NotificationDismissListener implements View.OnClickListener {

    final NotificationListAdapter owner;
    final AlertDialog dialog;

    NotificationDismissListener(NotificationListAdapter owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
