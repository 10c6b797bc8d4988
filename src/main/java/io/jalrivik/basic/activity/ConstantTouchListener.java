/*
 * Touch listener that returns the fixed consumeTouch flag for every event: true swallows all
 * touches on the view, false lets them pass through.
 */
package io.jalrivik.basic.activity;

import android.view.MotionEvent;
import android.view.View;

class ConstantTouchListener implements View.OnTouchListener {
    final ProductsActivity activity;
    final boolean consumeTouch;

    ConstantTouchListener(ProductsActivity activity, boolean consumeTouch) {
        this.activity = activity;
        this.consumeTouch = consumeTouch;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return consumeTouch;
    }
}
