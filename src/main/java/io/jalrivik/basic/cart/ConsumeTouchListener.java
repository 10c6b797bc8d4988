/*
 * Touch listener whose answer is fixed at construction. With true, every touch is reported as
 * consumed and the view's own touch handling does not run; with false, touches pass through.
 */
package io.jalrivik.basic.cart;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final CategoryListFragment owner;
    final boolean consumeTouch;

    ConsumeTouchListener(CategoryListFragment owner, boolean consumeTouch) {
        this.owner = owner;
        this.consumeTouch = consumeTouch;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return consumeTouch;
    }
}
