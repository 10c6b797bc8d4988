/*
 * Click listener that finishes the given BusinessStoresActivity, closing that screen with no
 * further handling.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class BusinessStoresCloseListener implements View.OnClickListener {
    final BusinessStoresActivity activity;

    BusinessStoresCloseListener(BusinessStoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
