/*
 * Handles taps on the product screen's favourite button by reading state from the given
 * ProductDetailActivity at click time. If the activity's repository has a cached favourite for its
 * productId, that cached entry is shown in the favourite dialog. Otherwise the product is loaded
 * and shown.
 */
package io.jalrivik.basic.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import io.jalrivik.basic.rest.domain.cache.ConsumerFavouriteProductCache;

 class FavouriteButtonClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final FloatingActionButton button;

    FavouriteButtonClickListener(ProductDetailActivity activity, FloatingActionButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        ConsumerFavouriteProductCache cachedProduct = activity.productsRepository.getConsumerFavourite(activity.productId);
        if (cachedProduct != null) {
            activity.showFavouriteDialog(cachedProduct);
        } else {
            activity.loadAndShowProduct();
        }
        // This runs on every tap, whichever branch ran above.
        activity.buttonActionHelper.handleDoubleTapButton(button);
    }
}
