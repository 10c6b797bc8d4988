/*
 * Does the same as PreparationTimeClickListener: on tap it opens the selector's date-time dialog
 * with the stored preparation minutes, two null arguments and the fragment's ready-time and
 * time-choose views.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;

    class ReadyTimeClickListener implements View.OnClickListener {
        final DineInNotesFragment fragment;
        final OrderTimeSelector selector;
        final int preparationMinutes;

        ReadyTimeClickListener(DineInNotesFragment fragment, OrderTimeSelector selector, int preparationMinutes) {
            this.fragment = fragment;
            this.selector = selector;
            this.preparationMinutes = preparationMinutes;
        }

        @Override
        public void onClick(View view) {
            this.selector.showDateTimeDialog(this.preparationMinutes, null, null, fragment.readyTimeView, fragment.orderTimeChooseView);
        }
    }
