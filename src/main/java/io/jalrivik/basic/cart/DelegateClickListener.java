/*
 * Click handler that forwards every click to the settings fragment's showReportIssueDialog,
 * whichever view was clicked.
 */
package io.jalrivik.basic.cart;

import android.view.View;

class DelegateClickListener implements android.view.View.OnClickListener {
    final AppSettingsFragment fragment;

    DelegateClickListener(AppSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showReportIssueDialog();
    }
}
