/*
 * Handles a pick from a curbside field's drop-down: the chosen item becomes the owner's current
 * dropdown, its value is shown in the field's TextView and applied to the curbside notes, and the
 * picker closes.
 */
package io.jalrivik.basic.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.jalrivik.basic.rest.domain.DynamicUiDropdown;

import java.util.List;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final PurchaseHistoryAdapter owner;
    final List dropdownItems;
    final TextView valueView;
    final AlertDialog dialog;

    DropdownItemClickListener(PurchaseHistoryAdapter adapter, List items, TextView txtView, AlertDialog d) {
        owner = adapter;
        dropdownItems = items;
        valueView = txtView;
        dialog = d;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Position i indexes dropdownItems, so that list must back the tapped list in the same
        // order, and every entry must be a DynamicUiDropdown.
        DynamicUiDropdown selectedItem = (DynamicUiDropdown) dropdownItems.get(i);
        owner.dropdown = selectedItem;
        valueView.setText(selectedItem.getValue());
        // Passes the value view's id and the chosen value, together with the dialog view held in
        // placeholderView.
        owner.applyCurbsideNotes(owner.addOnNames,owner.businessInfo.getDynamicFields(),owner.placeholderView,valueView.getId(),selectedItem.getValue());
        dialog.dismiss();
    }
}
