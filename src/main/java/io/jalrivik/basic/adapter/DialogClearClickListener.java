/*
 * Empties the mandatory label and unused name collections on the CurbsideInfoClickListener's owner
 * and dismisses the dialog, so later checks start with no earlier entries.
 */
package io.jalrivik.basic.adapter;

import android.app.Dialog;
import android.view.View;

class DialogClearClickListener implements View.OnClickListener {
    final CurbsideInfoClickListener owner;
    final Dialog dialog;

    DialogClearClickListener(CurbsideInfoClickListener owner, Dialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.owner.mandatoryLabels.clear();
        owner.owner.unusedNames.clear();
        dialog.dismiss();
    }
}
