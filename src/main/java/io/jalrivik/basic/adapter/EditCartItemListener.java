/*
 * Opens a dialog for editing one cart line when its edit control is tapped. Each click inflates a
 * fresh layout and fills it from the CartSingleItem: name, quantity, note, unit price, subtotal
 * and add-on price lines. It then wires the dialog's controls. The quantity buttons and quantity
 * watcher come from CartAdapter factory methods, the close icon uses DialogCloseListener, and the
 * save button uses CartQuantitySaveListener, which reads owner and cartItem back from this
 * listener. Nothing is kept between clicks, so every tap builds a new AlertDialog.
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
import io.jalrivik.basic.util.helper.ProductConfigs;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

/**
 * Holds the adapter and the cart line being edited; CartQuantitySaveListener reaches the adapter
 * and item through these two fields.
 */
class EditCartItemListener implements View.OnClickListener{

    final CartAdapter owner;
    final CartSingleItem cartItem;

    EditCartItemListener(CartAdapter owner, CartSingleItem cartItem) {
        this.owner = owner;
        this.cartItem = cartItem;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.context);
        View dialogView = owner.inflater.inflate(R.layout.edit_cart_item_dialog_box, null);

        dialogBuilder.setView(dialogView);

        // The dialog is created before any listener is attached so that the close and save
        // listeners can dismiss this same instance.
        final AlertDialog alertDialog = dialogBuilder.create();

        final LinearLayout subTotalLayout = (LinearLayout) dialogView.findViewById(R.id.editCartSubTotalLayout);
        final LinearLayout unitPriceLayout = (LinearLayout) dialogView.findViewById(R.id.editCartUnitPriceLayout);

        // When cart prices are disabled for the business, both price rows are hidden; their text
        // views are still filled below, just not shown.
        if (BusinessHelper.OrderHeadConfigs.isCartPriceDisabled(owner.context)) {
            subTotalLayout.setVisibility(LinearLayout.GONE);
            unitPriceLayout.setVisibility(LinearLayout.GONE);
        }

        final EditText quantity = (EditText) dialogView.findViewById(R.id.editCartQuantity);
        final TextView subTotal = (TextView) dialogView.findViewById(R.id.editCartSubTotal);
        ImageView closeDialog = (ImageView) dialogView.findViewById(R.id.dialogClose);
        ListView addOnListView = (ListView) dialogView.findViewById(R.id.editCartAddOns);
        TextView productName = (TextView) dialogView.findViewById(R.id.dialogTitle);
        TextView unitPrice = (TextView) dialogView.findViewById(R.id.editCartUnitPrice);
        LinearLayout addItemNoteLayout = (LinearLayout) dialogView.findViewById(R.id.add2CartItemNoteLayout);
        TextView addItemSpecialInstructions = (TextView) dialogView.findViewById(R.id.add2CartSpecialInstructions);

        final Button addItemNoteBtn = (Button) dialogView.findViewById(R.id.add2CartAddItemNoteBtn);

        final LinearLayout minusQuantity = (LinearLayout) dialogView.findViewById(R.id.editCartMinusQuantity);
        LinearLayout plusQuantity = (LinearLayout) dialogView.findViewById(R.id.editCartPlusQuantity);
        Button saveQuantity = (Button) dialogView.findViewById(R.id.editCartBtn);

        productName.setText(cartItem.getProductName());
        quantity.setText(String.valueOf(cartItem.getQuantity()));

        // With an existing note, the button switches to the edit-note label and the instructions
        // view shows the note; a null note leaves both with their layout defaults.
        if (cartItem.getNote() != null) {
            addItemNoteBtn.setText(owner.context.getResources().getString(R.string.product_screen_add2cart_edit_note_button));
            addItemSpecialInstructions.setText(cartItem.getNote());
        }

        // Unit price comes from the adapter's calculateItemPrice; subtotal is that price times the
        // stored quantity, e.g. 4.5 x 3 = 13.5, formatted and prefixed with the item's currency
        // string.
        unitPrice.setText(cartItem.getCurrency() + ContextHelper.formatAmount(String.valueOf(owner.calculateItemPrice(cartItem))));
        subTotal.setText(cartItem.getCurrency() + ContextHelper.formatAmount(String.valueOf(owner.calculateItemPrice(cartItem) * (double) cartItem.getQuantity())));

        // The note section is made visible only when the business supports item notes and the
        // cached product does not disable them; otherwise it keeps the layout's visibility.
        boolean isNoteSupported = BusinessHelper.StoreFrontConfigs.isBusinessItemNoteSupported(owner.context);
        boolean isProductNoteDisabled = ProductConfigs.isProductNoteDisabled(owner.favouriteCache.getProduct(cartItem.getProductId()));
        if (isNoteSupported && !isProductNoteDisabled) {
            addItemNoteLayout.setVisibility(LinearLayout.VISIBLE);
        }
        closeDialog.setOnClickListener(new DialogCloseListener(this, alertDialog));

        AddOnListAdapter adapter = new AddOnListAdapter(owner.context, owner.buildPriceLines(cartItem));
        addOnListView.setAdapter(adapter);

        // Computed once when the dialog opens; the quantity listeners keep this fixed price for
        // every later subtotal update.
        double unitPriceDouble = owner.calculateItemPrice(cartItem);

        minusQuantity.setOnClickListener(owner.createIncrementListener(quantity, subTotal, unitPriceDouble));
        addItemNoteBtn.setOnClickListener( owner.createButtonClickListener(dialogView, addItemNoteBtn)
        );
        plusQuantity.setOnClickListener(owner.createDecrementListener(quantity, subTotal, unitPriceDouble));
        quantity.addTextChangedListener(owner.createQuantityWatcher(quantity));

        // The special-instructions view is passed in the save listener's subtotalView slot, so the
        // text that listener forwards to updateSingleItem is whatever that view shows.
        saveQuantity.setOnClickListener(new CartQuantitySaveListener(this, quantity, addItemSpecialInstructions, alertDialog));

        alertDialog.show();
    }
}
