/*
 * Shows a confirmation dialog when a cart row's remove control is tapped. It inflates the dialog
 * layout, titles it with the product name and fills the name into the message template. It wires
 * the close icon to DismissDialogListener and the Remove button to ConfirmRemoveClickListener.
 * Those listeners receive this listener for the item along with the dialog, the button and the
 * progress area.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

class RemoveCartItemClickListener implements View.OnClickListener {
    final CartAdapter parent;
    final CartSingleItem item;
    RemoveCartItemClickListener(CartAdapter parent, CartSingleItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        final AlertDialog.Builder removeFromcartDialog = new AlertDialog.Builder(this.parent.context);
        // Inflated with a null parent, since the dialog takes the view through setView.
        View dialog = this.parent.inflater.inflate(R.layout.remove_from_cart_dialog_box, null);
        removeFromcartDialog.setView(dialog);
        final AlertDialog alertDialog = removeFromcartDialog.create();
        ImageView closeDialogBox = (ImageView) dialog.findViewById(R.id.removeItemDialogClose);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView removeItemMessage = (TextView) dialog.findViewById(R.id.removeItemMessage);
        final Button removeButton = (Button) dialog.findViewById(R.id.removeItemButton);
        final LinearLayout progressArea = (LinearLayout) dialog.findViewById(R.id.progressCircleArea);
        dialogTitle.setText(this.item.getProductName());
        // The message text from the layout serves as the format template, and its placeholder
        // receives the product name.
        removeItemMessage.setText(String.format(removeItemMessage.getText().toString(), this.item.getProductName()));
        closeDialogBox.setOnClickListener(new DismissDialogListener(this,alertDialog));
        removeButton.setOnClickListener(new ConfirmRemoveClickListener(this,removeButton,progressArea,dialog, alertDialog));

        // The dialog is created before the listeners so they can dismiss it, and it is shown only
        // after both are wired.
        alertDialog.show();
    }
}
