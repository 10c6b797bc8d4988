/*
 * Opens an edit dialog for one cart bundle when a cart row is tapped. It inflates the dialog
 * layout and fills the title, quantity, unit price, subtotal and any existing note from the
 * bundle. Business settings decide whether the price rows are hidden and whether the note area is
 * shown. It then wires the close, quantity, note and save controls to helper listeners and shows
 * the dialog. The quantity field is the state those listeners share: the quantity controls change
 * it and the subtotal, and the save listener reads it to update or remove the bundle through the
 * cart adapter.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;

class CartItemEditListener implements View.OnClickListener {

    final CartAdapter owner;
    final CartBundledItem cartItem;

    CartItemEditListener(CartAdapter owner, CartBundledItem cartItem) {
        this.owner = owner;
        this.cartItem = cartItem;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.owner.context);
        final View dialogView = this.owner.inflater.inflate(R.layout.edit_cart_item_dialog_box, null);
        dialogBuilder.setView(dialogView);

        // The dialog is created before any controls are wired because the close and save listeners
        // need a reference to it.
        final AlertDialog alertDialog = dialogBuilder.create();

        LinearLayout editCartSubTotalLayout = (LinearLayout) dialogView.findViewById(R.id.editCartSubTotalLayout);
        LinearLayout editCartUnitPriceLayout = (LinearLayout) dialogView.findViewById(R.id.editCartUnitPriceLayout);
        // When cart prices are disabled for the business, the unit price and subtotal rows are
        // hidden. Their text is still filled in below.
        if (BusinessHelper.OrderHeadConfigs.isCartPriceDisabled(owner.context)) {
            editCartSubTotalLayout.setVisibility(View.GONE);
            editCartUnitPriceLayout.setVisibility(View.GONE);
        }

        final EditText quantityInput = (EditText) dialogView.findViewById(R.id.editCartQuantity);
        final TextView subTotalView = (TextView) dialogView.findViewById(R.id.editCartSubTotal);

        final ImageView dismissBtn = (ImageView) dialogView.findViewById(R.id.dialogClose);
        final ListView cartItemAddons = (ListView) dialogView.findViewById(R.id.editCartAddOns);
        final TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);

        final TextView unitPriceTxt = (TextView) dialogView.findViewById(R.id.editCartUnitPrice);
        final LinearLayout addToBasketItemNote = (LinearLayout) dialogView.findViewById(R.id.add2CartItemNoteLayout);

        final TextView itemSpecialNoteTxt = (TextView) dialogView.findViewById(R.id.add2CartSpecialInstructions);
        final Button itemNoteBtn = (Button) dialogView.findViewById(R.id.add2CartAddItemNoteBtn);

        final LinearLayout minusBtn = (LinearLayout) dialogView.findViewById(R.id.editCartMinusQuantity);
        final LinearLayout plusBtn = (LinearLayout) dialogView.findViewById(R.id.editCartPlusQuantity);

        final Button saveBtn = (Button) dialogView.findViewById(R.id.editCartBtn);

        dialogTitle.setText(this.cartItem.getBundleName());
        quantityInput.setText(String.valueOf(this.cartItem.getQuantity()));

        // An existing note switches the note button to its edit label and prefills the note text.
        // The save listener later sends that text back with the quantity.
        if (this.cartItem.getNote() != null) {
            itemNoteBtn.setText(owner.context.getResources().getString(R.string.product_screen_add2cart_edit_bundle_note_button));
            itemSpecialNoteTxt.setText(this.cartItem.getNote());
        }

        unitPriceTxt.setText(this.cartItem.getCurrency() + ContextHelper.formatAmount(String.valueOf(this.cartItem.getPrice())));
        // The subtotal is unit price times quantity, prefixed with the bundle's currency. For
        // example, price 2.5 and quantity 3 show as the currency followed by the formatted 7.5.
        subTotalView.setText(this.cartItem.getCurrency()+ ContextHelper.formatAmount(String.valueOf(this.cartItem.getPrice() * this.cartItem.getQuantity())));

        // The note area is only made visible here; when item notes are not supported it keeps the
        // visibility set in the layout.
        if (BusinessHelper.StoreFrontConfigs.isBusinessItemNoteSupported(this.owner.context))
            addToBasketItemNote.setVisibility(View.VISIBLE);

        dismissBtn.setOnClickListener(new CartItemDismissListener(this, alertDialog));
        minusBtn.setOnClickListener(new QuantityDecrementListener(this, quantityInput, subTotalView));
        itemNoteBtn.setOnClickListener(this.owner.createButtonClickListener(dialogView, itemNoteBtn));
        plusBtn.setOnClickListener(this.owner.createDecrementListener(quantityInput, subTotalView, cartItem.getPrice()));
        minusBtn.setOnClickListener(this.owner.createIncrementListener(quantityInput, subTotalView, cartItem.getPrice()));
        saveBtn.setOnClickListener(new SaveCartItemListener(this, quantityInput, itemSpecialNoteTxt, alertDialog));

        alertDialog.show();
    }

}
