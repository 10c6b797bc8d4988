/*
 * Answers a dialog option whose feature does not exist yet: it shows a short toast and closes the
 * dialog.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class ComingSoonClickListener
    implements View.OnClickListener {

    final AlertDialog dialog;
    final ProductDetailActivity activity;

    ComingSoonClickListener(
        ProductDetailActivity activity,
        AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The toast text is a fixed English string rather than a string resource, so it is not
        // translated.
        Toast.makeText(activity.getApplicationContext(),
            "This Feature Not Available Yet",
            Toast.LENGTH_SHORT).show();

        this.dialog.dismiss();
    }
}
