/*
 * On tap, opens the selector's date-time dialog with the stored preparation minutes and two null
 * arguments. It passes the fragment's ready-time and time-choose views.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;

class PreparationTimeClickListener implements View.OnClickListener {
    final DineInNotesFragment fragment;
    final OrderTimeSelector selector;
    final int preparationMinutes;

    PreparationTimeClickListener(DineInNotesFragment fragment, OrderTimeSelector selector, int preparationMinutes) {
        this.fragment = fragment;
        this.selector = selector;
        this.preparationMinutes = preparationMinutes;
    }

    @Override
    public void onClick(View view) {
        this.selector.showDateTimeDialog(this.preparationMinutes, null, null, fragment.readyTimeView, fragment.orderTimeChooseView);
    }
}
