package io.jalrivik.basic.cart;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.app.AlertDialog;
import android.view.View;

/**
 * Sends an issue report: the mail app opens with the app and device details filled in, for the
 * user to describe the issue and choose where it goes.
 */
class SendReportClickListener implements View.OnClickListener {
    final AppSettingsFragment fragment;
    final AlertDialog dialog;

    SendReportClickListener(AppSettingsFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Issue report: " + fragment.getActivity().getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, "Device: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + "\n\n");
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No mail app is installed
        }
    }
}
