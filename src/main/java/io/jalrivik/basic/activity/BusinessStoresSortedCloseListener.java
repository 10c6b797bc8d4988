/*
 * Click listener that routes a close click through the activity's onBackPressed, so any back
 * handling the activity defines also runs.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class BusinessStoresSortedCloseListener implements View.OnClickListener {
    final BusinessStoresSortedActivity activity;

    BusinessStoresSortedCloseListener(BusinessStoresSortedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
