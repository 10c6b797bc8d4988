/*
 * Click handler that closes the dialog, adds each given item to the cart through CartHelper in
 * list order, and then opens the reorder dialog through PurchaseHistoryAdapter.
 */
package io.jalrivik.basic.adapter;

import android.app.Dialog;
import android.view.View;

import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import java.util.List;

class ReAddItemsClickListener implements View.OnClickListener {
    final PurchaseHistoryAdapter cartScreen;
    final Dialog dialog;
    /**
     * This is a raw list that is cast to CartSingleItem during the loop. An element of any other
     * type throws ClassCastException at that point, after the earlier items have already been
     * added.
     */
    final List items;

    ReAddItemsClickListener(PurchaseHistoryAdapter cartScreen, Dialog dialog, List items) {
        this.cartScreen = cartScreen;
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        for (CartSingleItem singleCartItem : (List<CartSingleItem>) items) {
            CartHelper.addItem(cartScreen.context, singleCartItem);
        }
        cartScreen.showReorderDialog(cartScreen.context);
    }
}
