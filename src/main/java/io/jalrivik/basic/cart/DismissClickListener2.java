/*
 * Click handler that dismisses the AlertDialog given to its constructor, whichever view is
 * clicked.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener2 implements android.view.View.OnClickListener {
    final AlertDialog dialog;
    final AppSettingsFragment fragment;

    /**
     * Both references are fixed at construction, so the listener always acts on the one dialog it
     * was built for.
     */
    DismissClickListener2(AppSettingsFragment settingsFragment, AlertDialog alertDialog) {
        this.fragment = settingsFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
