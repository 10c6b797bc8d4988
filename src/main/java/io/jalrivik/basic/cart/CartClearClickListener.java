/*
 * Clears reserved rewards through the fragment's context, redraws the cart from the fragment's
 * current view and item list, then closes the dialog it was built with.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;

class CartClearClickListener implements View.OnClickListener {

    final CartFragment fragment;
    final AlertDialog dialog;

    CartClearClickListener(final CartFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Rewards are cleared before rendering so the redrawn cart reflects the change.
        ContextHelper.clearReservedRewards(fragment.getContext());
        CartHelper.renderCartView(fragment.getActivity(), fragment.cartView, fragment.cartItems);
        dialog.dismiss();
    }

}
