/*
 * Finishes the cancel-reservation task started by ConfirmRemoveClickListener. On an ErrorResponse
 * it restores the Remove button, hides progress and shows a short error, leaving the dialog open
 * for another try. Otherwise it drops every stored cart item whose reservation id matches the
 * removed item, ignoring case. It then saves the rest, redraws the cart view, closes the dialog
 * and reloads the cart adapter's list.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.view.View;

import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;

import java.util.ArrayList;
import java.util.List;

class RemoveCartItemCallback implements TaskCallback {
    final ConfirmRemoveClickListener parent;
    RemoveCartItemCallback(ConfirmRemoveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTaskCompleted(Object result) {
        if (result instanceof ErrorResponse) {
            this.parent.removeButton.setVisibility(View.VISIBLE);
            this.parent.progressArea.setVisibility(View.GONE);
            ContextHelper.showShortMessage("Error Occurred while removing your product", (Activity) this.parent.parent.parent.context);
        } else {
            List<CartItem> cartItemList = CartHelper.getAllCartItems(this.parent.parent.parent.context);
            List<CartItem> removeCartItems = new ArrayList<CartItem>();
            // Matches are collected first and removed after the loop, since removing from the list
            // while iterating it could throw ConcurrentModificationException.
            for (CartItem cartItem : cartItemList) {
                // Items without a reservation id are skipped, so ordinary cart items are never
                // removed here.
                if (null != cartItem.getReservationId() &&
                        cartItem.getReservationId().equalsIgnoreCase(
                                this.parent.parent.item.getReservationId())) {
                    removeCartItems.add(cartItem);
                }
            }

            cartItemList.removeAll(removeCartItems);

            CartHelper.updateListOfCartItems(
                    this.parent.parent.parent.context,
                    cartItemList);

            this.parent.removeButton.setVisibility(View.VISIBLE);
            this.parent.progressArea.setVisibility(View.GONE);
            CartHelper.renderCartView(
                    this.parent.parent.parent.context,
                    this.parent.parent.parent.cartView,
                    cartItemList);
            this.parent.dialog.dismiss();
            // The adapter's list is refilled in place, then notifyDataSetChanged makes the rows
            // match the saved cart.
            this.parent.parent.parent.cartItems.clear();
            this.parent.parent.parent.cartItems.addAll(cartItemList);
            this.parent.parent.parent.notifyDataSetChanged();
        }


    }
}
