/*
 * Opens the store listing for this app's own package, and falls back to the web store page when no
 * installed app takes the market link.
 */
package io.jalrivik.basic.task;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page so that the user can update it, as StarterActivity.updateApp does.
 */
class UpdateAppButtonClick implements View.OnClickListener {
    final CheckoutTask task;

    UpdateAppButtonClick(CheckoutTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // The package name keys both links, so the listing always matches the installed app.
        String appId = task.activity.getPackageName();
        try {
            task.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException anfe) {
            // Reached only when no app takes the market scheme; the same id goes into the web page
            // link.
            task.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }
}
