/*
 * Confirms a dine-in party size picked in a dialog. With no size selected it shows a short prompt
 * and leaves the dialog open; otherwise it writes the area name and the party size into the area
 * view and closes the dialog.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.ReservationSizeAdapter;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CheckoutDineInSizeSelectionFormat;

class AreaSelectionClickListener implements View.OnClickListener {

    final DineInNotesFragment owner;
    final ReservationSizeAdapter sizeSelector;
    final TextView areaView;
    final CheckoutDineInSizeSelectionFormat sizeFormat;
    final AlertDialog dialog;

    AreaSelectionClickListener(final DineInNotesFragment owner, final ReservationSizeAdapter sizeSelector,
                               final TextView areaView, final CheckoutDineInSizeSelectionFormat sizeFormat,
                               final AlertDialog dialog) {
        this.owner = owner;
        this.sizeSelector = sizeSelector;
        this.areaView = areaView;
        this.sizeFormat = sizeFormat;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Position -1 is taken as no selection; the dialog is not dismissed in this branch, so the
        // user can pick again.
        if (sizeSelector.getSelectedPosition() == -1) {
            // The prompt text comes from the host activity's resources and is shown with that
            // activity.
            ContextHelper.showShortMessage(owner.hostActivity.getResources().getString(R.string.checkout_reservation_place_order), owner.hostActivity);
        } else {
            // The seat labels run from 1 at position 0, so position 3 gives "<area> for 4 People".
            areaView.setText(sizeFormat.getAreaName() + " for " + (sizeSelector.getSelectedPosition() + 1) + " People");
            dialog.dismiss();
        }
    }

}
