/*
 * Handles the result of deleting a favourite product, reaching the adapter, row position, dialog
 * and progress view through the FavouriteRemoveClickListener that started the task. A
 * ConsumerFavouriteProduct result removes the item from the product cache and from the list,
 * refreshes the list, closes the dialog, updates the empty state and shows a success message. An
 * ErrorResponse shows the message for its code, and any other result, null included, shows a
 * generic error. The progress view is hidden on every path.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteProduct;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.util.ContextHelper;

class FavouriteRemovalCallback implements TaskCallback {
    final FavouriteRemoveClickListener listener;

    FavouriteRemovalCallback(FavouriteRemoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTaskCompleted(Object result) {
        if (result != null) {
            if (result instanceof ConsumerFavouriteProduct) {
                // Must run before the list removal below: both read favourites.get(position), and
                // once the item is removed that index points at a different item or lies out of
                // range.
                listener.adapter.productCache.removeFavourite(listener.adapter.favourites.get(listener.position).getProductInfo().getId());
                listener.adapter.getFavourites().remove(listener.adapter.favourites.get(listener.position));
                listener.adapter.notifyDataSetChanged();
                listener.dialog.dismiss();
                listener.adapter.updateEmptyState(listener.adapter.getFavourites());
                ContextHelper.showShortMessage(listener.adapter.context.getString(R.string.product_favourite_removed_success_message), (Activity) listener.adapter.context);
            } else if (result instanceof ErrorResponse) {
                ErrorResponse errorResponse = (ErrorResponse) result;
                ContextHelper.showErrorMessageText((Activity) listener.adapter.context, errorResponse.getCode());
            } else {
                ContextHelper.showErrorMessage((Activity) listener.adapter.context);
            }
        } else {
            Log.d(FavouriteListAdapter.LOG_TAG, "Error occurred Checkout Aync Task");
            ContextHelper.showErrorMessage((Activity) listener.adapter.context);
        }
        listener.progressLayout.setVisibility(View.GONE);
    }
}
