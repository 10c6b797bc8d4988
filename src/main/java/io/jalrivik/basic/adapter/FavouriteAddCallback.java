/*
 * Completes the favourite request started by FavouriteClickListener, reaching the adapter through
 * the listener's view holder. A ConsumerFavouriteProduct result is saved to the favourite cache
 * and a success message is shown. An ErrorResponse shows a message for its code. Any other result,
 * or null, shows a generic error, and null is also logged. In every case the button is restored,
 * the loading view is hidden and the cart is rebound, so a saved favourite hides the button again
 * on the next bind.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteProduct;
import io.jalrivik.basic.rest.domain.cache.ConsumerFavouriteProductCache;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;

class FavouriteAddCallback implements TaskCallback {
    final FavouriteClickListener holder;

    FavouriteAddCallback(FavouriteClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onTaskCompleted(Object result) {
        if (result != null) {
            if (result instanceof ConsumerFavouriteProduct) {
                holder.holder.cartAdapter.favouriteCache.saveFavourite(new ConsumerFavouriteProductCache((ConsumerFavouriteProduct) result));
                ContextHelper.showShortMessage(holder.holder.cartAdapter.context.getString(R.string.product_favourite_added_success_message), (Activity) holder.holder.cartAdapter.context);
            } else if (result instanceof ErrorResponse) {
                ErrorResponse errorResponse = (ErrorResponse) result;
                ContextHelper.showErrorMessageText((Activity) holder.holder.cartAdapter.context, errorResponse.getCode());
            } else {
                ContextHelper.showErrorMessage((Activity) holder.holder.cartAdapter.context);
            }
        } else {
            Log.d(CartAdapter.TAG, "Error occurred Checkout Aync Task");
            ContextHelper.showErrorMessage((Activity) holder.holder.cartAdapter.context);
        }
        holder.holder.favouriteButton.setVisibility(View.VISIBLE);
        holder.holder.favouriteLoading.setVisibility(View.GONE);
        holder.holder.cartAdapter.refreshCart();
    }
}
