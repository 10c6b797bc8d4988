/*
 * Starts adding one single cart item to the consumer's favourites. The button is swapped for the
 * loading view so it cannot be tapped again while the task runs, and FavouriteAddCallback restores
 * both when the result arrives.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

import io.jalrivik.basic.favourite.task.FavouriteProductPostTask;
import io.jalrivik.basic.util.FavouriteRequestMapper;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

class FavouriteClickListener implements View.OnClickListener {
    final CartAdapter.SingleItemViewHolder holder;
    final CartSingleItem item;

    FavouriteClickListener(CartAdapter.SingleItemViewHolder holder, CartSingleItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.favouriteButton.setVisibility(View.GONE);
        holder.favouriteLoading.setVisibility(View.VISIBLE);
        FavouriteProductPostTask task = new FavouriteProductPostTask(FavouriteRequestMapper.toFavouriteRequest(item),
                holder.cartAdapter.context, new FavouriteAddCallback(FavouriteClickListener.this));
        String cache = "";
        task.execute(new String[]{cache});
    }
}
