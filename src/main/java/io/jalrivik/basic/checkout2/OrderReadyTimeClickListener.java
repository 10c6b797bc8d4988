/*
 * Click handler for the pickup ready-time field. It opens the fragment's date-time picker for the
 * stored index and key, passing the ready-time and time-choose views. It then applies the
 * double-tap guard to the ready-time view.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;

class OrderReadyTimeClickListener implements View.OnClickListener {
    final PickupNotesFragment fragment;
    final int index;
    final String key;

    OrderReadyTimeClickListener(PickupNotesFragment fragment, int index, String key) {
        this.fragment = fragment;
        this.index = index;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        // readyTimeView is made unclickable before the picker opens, then handed to
        // handleDoubleTapButton.
        fragment.readyTimeView.setClickable(false);
        fragment.timeController.showDateTimeDialog(index, key, null, fragment.readyTimeView, fragment.timeChooseView);
        fragment.timeButtonHelper.handleDoubleTapButton(fragment.readyTimeView);
    }
}
