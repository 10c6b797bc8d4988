/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches before its default handling.
 */
package io.jalrivik.basic.activity;

import android.view.MotionEvent;
import android.view.View;

class ProductDetailTouchBlocker implements View.OnTouchListener {
    final ProductDetailActivity activity;

    ProductDetailTouchBlocker(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
