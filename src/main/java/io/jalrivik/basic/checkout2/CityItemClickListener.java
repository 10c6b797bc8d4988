/*
 * Handles a tap in a list of city strings. The tapped value becomes the fragment's selectedCity
 * and the label text, the dialog closes, and then the fragment loads the state for that value.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CheckoutDeliveryFragment fragment;
    final List items;
    final TextView view;
    final AlertDialog dialog;

    CityItemClickListener(CheckoutDeliveryFragment fragment, List items, TextView view, AlertDialog dialog) {
        this.fragment = fragment;
        this.items = items;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // position indexes items directly, so items must be in the same order as the adapter; a
        // non-String entry makes the cast throw ClassCastException.
        final String item = (String) items.get(position);
        fragment.selectedCity = item;
        view.setText(item);
        // loadStateFromPostalCodeStatic runs last, after selectedCity and the view are set and the dialog is
        // closed.
        dialog.dismiss();
        CheckoutDeliveryFragment.loadStateFromPostalCodeStatic(fragment, item);
    }
}
