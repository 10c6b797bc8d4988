/*
 * Completes a reward choice once a variant is picked. It sets the variant on the cart item,
 * attaches that item to the reward, and appends the reward to the adapter's selection. It then
 * asks the callback to reserve for the stamp card and closes the dialog.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Dialog;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;
import io.jalrivik.basic.rest.request.ReserveStampRequest;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.dao.rewards.StampCardView;

class RewardSelectListener implements VariantCallback {

    final StampCardAdapter owner;
    final CartSingleItem item;
    final RewardCartItem rewardItem;
    final ReserveRequestCallback callback;
    final StampCardView card;
    final Dialog dialog;

    RewardSelectListener(final StampCardAdapter stampCardAdapter,
                         final CartSingleItem cartSingleItem,
                         final RewardCartItem rewardCartItem,
                         final ReserveRequestCallback requestCallback,
                         final StampCardView stampCardModel,
                         final Dialog targetDialog){
        owner = stampCardAdapter;
        item = cartSingleItem;
        rewardItem = rewardCartItem;
        callback = requestCallback;
        card = stampCardModel;
        dialog = targetDialog;
    }

    @Override
    public void onVariantSelected(CartItemVariant variant) {

        item.setVariant(variant);
        rewardItem.setCartItem(item);
        // The reward is appended without the group check that AddRewardClickListener makes, so
        // repeated picks add repeated entries.
        owner.selectedRewardItems.add(rewardItem);

        // trigger reserve
        ReserveStampRequest request = owner.buildReserveRequest(
                card.getStampCardId(),owner.businessId);

        callback.onReserve(request);

        // Dismissal follows the reserve call, so the dialog closes only after the request has been
        // handed off.
        dialog.dismiss();
    }



}
