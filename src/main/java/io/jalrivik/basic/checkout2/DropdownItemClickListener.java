/*
 * Applies a dropdown option tapped in a list dialog. The DynamicUiDropdown at that position
 * becomes the fragment's dropdown and its value fills valueView. The fragment's special-note
 * values are then updated for that view before the dialog closes.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.jalrivik.basic.rest.domain.DynamicUiDropdown;

import java.util.List;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final CheckoutDeliveryFragment fragment;
    final List dropdowns;
    final TextView valueView;
    final AlertDialog dialog;

    DropdownItemClickListener(CheckoutDeliveryFragment fragment, List dropdowns, TextView valueView, AlertDialog dialog) {
        this.fragment = fragment;
        this.dropdowns = dropdowns;
        this.valueView = valueView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // dropdowns must hold DynamicUiDropdown items in the adapter's order; position is used
        // directly as the index.
        final DynamicUiDropdown item = (DynamicUiDropdown) dropdowns.get(position);
        fragment.dropdown = item;
        valueView.setText(item.getValue());
        // Runs after the text is set and receives valueView's id together with the fragment's note
        // view ids, the business's dynamic fields and the root view.
        CheckoutDeliveryFragment.applySpecialNoteValueStatic(fragment, fragment.specialNoteViewIds, fragment.businessInfo.getDynamicFields(), fragment.rootView, valueView.getId());
        dialog.dismiss();
    }
}
