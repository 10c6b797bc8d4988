/*
 * Sends a view click to the activity's back handling, as if the back key were pressed.
 */
package io.jalrivik.basic.activity.settings;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AccountDetailsActivity activity;

    BackClickListener(AccountDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
