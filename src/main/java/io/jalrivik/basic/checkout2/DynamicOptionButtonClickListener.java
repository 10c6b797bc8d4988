/*
 * Opens the date-time dialog for the dynamic option identified by the index and key given at
 * construction. timeChooseView is made unclickable first, and is then passed to the button
 * helper's double-tap handling.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;

class DynamicOptionButtonClickListener implements View.OnClickListener {
    final PickupNotesFragment fragment;
    final int index;
    final String key;

    DynamicOptionButtonClickListener(PickupNotesFragment fragment, int index, String key) {
        this.fragment = fragment;
        this.index = index;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        fragment.timeChooseView.setClickable(false);
        // null is passed as the third argument; the ready-time and choose views are passed as the
        // views the dialog works with.
        fragment.timeController.showDateTimeDialog(index, key, null, fragment.readyTimeView, fragment.timeChooseView);
        fragment.timeButtonHelper.handleDoubleTapButton(fragment.timeChooseView);
    }
}
