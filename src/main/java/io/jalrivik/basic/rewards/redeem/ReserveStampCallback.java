/*
 * Handles the result of a stamp reservation. The owner chain runs from the request listener to the
 * RedeemClickListener (owner.owner) and then to the StampCardAdapter (owner.owner.owner), giving
 * access to the card, its view holder and the adapter's shared selection. A ReserveStampResponse
 * adds the reward to the cart as a free item, marks the card reserved and notifies the adapter's
 * change listener. An ErrorResponse brings back the redeem button. Any other result leaves the
 * progress area showing.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Activity;
import android.view.View;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.ReserveStampResponse;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.dao.rewards.StampCardView;

import java.util.ArrayList;

class ReserveStampCallback implements TaskCallback {

    final ReserveStampRequestListener owner;

    ReserveStampCallback(final ReserveStampRequestListener reserveStampRequestListener){
        owner = reserveStampRequestListener;
    }


    @Override
    public void onTaskCompleted(Object result) {
        if(result instanceof ReserveStampResponse){
            // The selection is replaced with a fresh empty list, so the next redeem starts with
            // nothing selected.
            owner.owner.owner.selectedRewardItems = new ArrayList<RewardCartItem>();
            ReserveStampResponse response = (ReserveStampResponse) result;
            owner.owner.holder.progressArea.setVisibility(View.GONE);
            owner.owner.holder.cancelButton.setVisibility(View.VISIBLE);

            // The reward enters the cart as a single free, untaxed item with no add-ons, tied to
            // the reservation id.
            CartSingleItem cartItem = new CartSingleItem();
            cartItem.setReservationId(response.getReserveId());
            cartItem.setProductName(response.getCampaign().getName());
            cartItem.setRedeemedItem(true);
            cartItem.setTax(0.0);
            cartItem.setAddons(new ArrayList<>());
            cartItem.setQuantity(1);

            CartItemVariant variant = new CartItemVariant();
            variant.setPrice(0.0);
            variant.setLabel("");
            variant.setTypeSku("");

            cartItem.setVariant(variant);
            cartItem.setImage(response.getCampaign().getBannerImageUrl());

            CartHelper.addItem(owner.owner.owner.context, cartItem);
            // The reserve id and RESERVE status are set before onChanged, so the change listener
            // sees the updated card.
            owner.owner.card.setReserveId(response.getReserveId());
            owner.owner.card.setStatus(StampCardView.Status.RESERVE);
            owner.owner.owner.changeListener.onChanged();


            ContextHelper.showConfirmDialog("Your reward was redeemed \n Successfully", null,
                    (Activity) owner.owner.owner.context,
                    ContextHelper.DialogStatus.SUCCESS, "View Cart", "Done",
                    new ViewCartClickListener(this));


        }else if(result instanceof ErrorResponse){
            // On failure the redeem button comes back so the user can retry. The cart and the
            // selection are left unchanged.
            owner.owner.holder.progressArea.setVisibility(View.GONE);
            owner.owner.holder.redeemButton.setVisibility(View.VISIBLE);
            ContextHelper.showShortMessage("Error Occured While Redeeming the reward, Please try again later", (Activity) owner.owner.owner.context);
        }

    }
}
