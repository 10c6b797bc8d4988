/*
 * Does the same as DineInAreaClickListener: on tap it opens the dine-in area list dialog for the
 * fragment's choose-area button.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;

class DineInAreaTapListener implements View.OnClickListener {
    final DineInNotesFragment fragment;

    DineInAreaTapListener(DineInNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showDineInAreaListDialog("Preferred Dine In Area ", this.fragment.chooseDineInAreaButton, this.fragment.getDineInAreas());
    }
}
