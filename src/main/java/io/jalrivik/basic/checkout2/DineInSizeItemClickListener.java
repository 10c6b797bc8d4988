/*
 * Handles a pick in the dine-in size list. It takes the list element at the tapped position,
 * closes the list dialog and opens the seat-count dialog for that size, targeting the stored text
 * view.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.jalrivik.basic.util.helper.CheckoutDineInSizeSelectionFormat;

import java.util.List;

class DineInSizeItemClickListener implements AdapterView.OnItemClickListener {
    final DineInNotesFragment fragment;
    final List format;
    final AlertDialog dialog;
    final TextView textView;

    DineInSizeItemClickListener(DineInNotesFragment fragment, List list, AlertDialog alertDialog, TextView textView) {
        this.fragment = fragment;
        this.format = list;
        this.dialog = alertDialog;
        this.textView = textView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the raw list directly, so the list must be in the adapter's order
        // and hold only CheckoutDineInSizeSelectionFormat items; anything else fails the cast.
        CheckoutDineInSizeSelectionFormat item = (CheckoutDineInSizeSelectionFormat) this.format.get(position);
        // The list dialog is closed before the seat-count dialog opens, so the two are not
        // stacked.
        this.dialog.dismiss();
        this.fragment.showSeatCountDialog(item, this.textView);
    }
}
