/*
 * Forwards a click on the main screen's action view to MainActivity.openBusinessStores, whatever
 * view was clicked.
 */
package io.jalrivik.basic.activity;

import android.view.View;

final class MainActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openBusinessStores();
    }
}
