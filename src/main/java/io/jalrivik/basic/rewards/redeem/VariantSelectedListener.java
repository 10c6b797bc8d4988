/*
 * Completes a reward cart item once a variant is picked: it stores the variant on the cart single
 * item, attaches that item to the RewardCartItem, passes the result to the wrapped
 * RewardItemCallback and closes the dialog. The item, cart item and callback are fixed at
 * construction, so each listener serves one product choice.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Dialog;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

class VariantSelectedListener implements VariantCallback {
    final CartSingleItem item;
    final RewardCartItem cartItem;
    final RewardItemCallback callback;
    final Dialog dialog;
    final RewardItemAdapter adapter;

    VariantSelectedListener(RewardItemAdapter adapter,
                            CartSingleItem item, RewardCartItem cartItem, RewardItemCallback callback, Dialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.cartItem = cartItem;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onVariantSelected(CartItemVariant cartItemVariant) {
        item.setVariant(cartItemVariant);

        cartItem.setCartItem(item);

        // Called before the dialog closes, so the callback gets the cart item with its variant
        // already set.
        callback.onRewardItemSelected(cartItem);

        dialog.dismiss();
    }
}
