/*
 * Click handler that passes its favourite-product cache and dialog to addFavouriteToCart on the
 * product detail activity. This class never dismisses the dialog itself.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.rest.domain.cache.ConsumerFavouriteProductCache;

class FavouriteCacheClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final ConsumerFavouriteProductCache cache;
    final AlertDialog dialog;

    FavouriteCacheClickListener(ProductDetailActivity activity, ConsumerFavouriteProductCache cache, AlertDialog dialog) {
        this.activity = activity;
        this.cache = cache;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        activity.addFavouriteToCart(cache, dialog);
    }
}
