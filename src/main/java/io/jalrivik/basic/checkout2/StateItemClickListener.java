/*
 * Stores a State tapped in a list dialog as the fragment's selectedState and shows its name in
 * stateView. Choosing a state also resets the city: citySelectedView is blanked and suburbList
 * cleared, so an earlier city choice does not linger.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.jalrivik.basic.rest.domain.State;

import java.util.List;

class StateItemClickListener implements AdapterView.OnItemClickListener {
    final CheckoutDeliveryFragment fragment;
    final List states;
    final TextView stateView;
    final AlertDialog dialog;

    StateItemClickListener(CheckoutDeliveryFragment fragment, List states, TextView stateView, AlertDialog dialog) {
        this.fragment = fragment;
        this.states = states;
        this.stateView = stateView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // states must hold State objects in the adapter's order; position is used as the index.
        State item = (State) states.get(position);
        fragment.selectedState = item;
        stateView.setText(item.getState());
        fragment.citySelectedView.setText("");
        fragment.suburbList.clear();
        dialog.dismiss();
    }
}
