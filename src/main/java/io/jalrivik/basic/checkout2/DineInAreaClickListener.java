/*
 * On tap, opens the fragment's dine-in area list dialog with a fixed title and the fragment's
 * dine-in areas, passing its choose-area button as the target view.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;

class DineInAreaClickListener implements View.OnClickListener {
    final DineInNotesFragment fragment;

    DineInAreaClickListener(DineInNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showDineInAreaListDialog("Preferred Dine In Area ", this.fragment.chooseDineInAreaButton, this.fragment.getDineInAreas());
    }
}
