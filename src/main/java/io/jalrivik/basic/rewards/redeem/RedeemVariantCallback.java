/*
 * Turns a chosen variant into a RewardCartItem for the product of its ProductSelectClickListener
 * and reports it to the ProductAdapter's callback. It then moves the selection indicator to that
 * product's row.
 */
package io.jalrivik.basic.rewards.redeem;

import android.util.Log;
import android.view.View;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

class RedeemVariantCallback implements VariantCallback {

    final ProductSelectClickListener parentListener;

    RedeemVariantCallback(ProductSelectClickListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * Handles the callback after Variant Type is selected for product with multiple variants and
     * types
     *
     * @param variant Selected Variant
     */
    @Override
    public void onVariantSelected(CartItemVariant variant) {
        RewardCartItem redeemedItem = new RewardCartItem();
        // Each pick is one unit, tagged with the adapter's reward item id and group id;
        // RewardItemAdapter uses the group id to replace an earlier pick for the same group.
        redeemedItem.setCount(1);
        redeemedItem.setRewardItemId(parentListener.adapter.rewardItemId);
        redeemedItem.setGroupId(parentListener.adapter.groupId);

        CartSingleItem item = CartHelper
                .convertProductDetailResponseToCartItem(parentListener.product,
                        parentListener.adapter.cartType);
        item.setRedeemedItem(true);
        item.setVariant(variant);
        Log.d("Cart Selected Cart Item Variant Name >>>", variant.getTypeName());
        Log.d("Cart Selected Cart Item Name >>>", item.getProductName());
        redeemedItem.setCartItem(item);
        parentListener.adapter.callback.onRewardItemSelected(redeemedItem);

        // The indicator moves only after the callback returns: the previous row's indicator is
        // hidden, this row's is shown, and this row becomes selectedHolder.
        if (parentListener.adapter.selectedHolder != null) {
            parentListener.adapter.selectedHolder.selectionIndicator.setVisibility(View.GONE);
        }
        parentListener.holder.selectionIndicator.setVisibility(View.VISIBLE);
        parentListener.adapter.selectedHolder = parentListener.holder;
    }

}
