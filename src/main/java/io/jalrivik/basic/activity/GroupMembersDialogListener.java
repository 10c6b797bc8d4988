/*
 * Click listener that opens a dialog listing the members of a group order for
 * ProductDetailActivity. Each click builds a new AlertDialog from the members layout and wires
 * both the close icon and the done button to dismiss it. It fills the list with a
 * GroupOrderMemberAdapter over info.getMembers().
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.groupmember.GroupOrderMemberAdapter;
import io.jalrivik.basic.util.helper.dao.GroupOrderInfo;

class GroupMembersDialogListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final GroupOrderInfo info;

    GroupMembersDialogListener(ProductDetailActivity activity, GroupOrderInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The dialog and its inflater both come from the product activity's hostActivity, not from
        // the activity itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.hostActivity);
        LayoutInflater inflater = this.activity.hostActivity.getLayoutInflater();
        // Inflated with a null root because the AlertDialog attaches the view through setView.
        View dialogView = inflater.inflate(R.layout.add_2_cart_dialog_group_order_members_dialog_box, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // The window exists once create has run; a dim amount of 0.9 darkens the screen behind the
        // dialog to 90 percent.
        dialog.getWindow().setDimAmount(0.9F);
        Resources resources = dialogView.getResources();
        ImageView dismissButton = ((ImageView) dialogView.findViewById(R.id.add2CartDialogClose));
        // Close and done each get their own listener, but both only dismiss this dialog.
        dismissButton.setOnClickListener(new CloseDialogListener(this, dialog));
        Button doneButton = (Button) dialogView.findViewById(R.id.dialogBoxDoneBtn);
        doneButton.setOnClickListener(new DoneDialogListener(this, dialog));
        ListView membersList = (ListView) dialogView.findViewById(R.id.membersList);
        // The adapter receives the dialog view as well as the member list and host activity.
        membersList.setAdapter(new GroupOrderMemberAdapter(this.activity.hostActivity, this.info.getMembers(), dialogView));
        dialog.show();
    }
}
