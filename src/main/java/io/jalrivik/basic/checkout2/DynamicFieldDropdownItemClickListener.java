/*
 * Handles a choice in a dynamic field's dropdown dialog on a PickupNotesFragment. The
 * DynamicUiDropdown at the tapped position is stored as dynamicDropdown and its value shown in
 * valueView. The fragment then posts its special info and the dialog is dismissed.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.jalrivik.basic.rest.domain.DynamicUiDropdown;

import java.util.List;

class DynamicFieldDropdownItemClickListener implements AdapterView.OnItemClickListener {
    final PickupNotesFragment fragment;
    final List list;
    final TextView valueView;
    final AlertDialog dialog;

    DynamicFieldDropdownItemClickListener(PickupNotesFragment fragment, List list, TextView valueView, AlertDialog dialog) {
        this.fragment = fragment;
        this.list = list;
        this.valueView = valueView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // list must hold DynamicUiDropdown items in the adapter's order, because position is used
        // as the index without a bounds check.
        final DynamicUiDropdown item = (DynamicUiDropdown) list.get(position);
        fragment.dynamicDropdown = item;
        valueView.setText(item.getValue());
        // Posting runs after the text is set and uses notesView and this field's view id.
        fragment.postSpecialInfo(fragment.specialInfoIds, fragment.notesBusinessInfo.getDynamicFields(), fragment.notesView, valueView.getId());
        dialog.dismiss();
    }
}
