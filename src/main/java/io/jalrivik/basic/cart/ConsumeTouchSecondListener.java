/*
 * Same fixed-answer touch listener for a second view: it returns consumeTouch for every event, so
 * true blocks the view's own touch handling and false lets it run.
 */
package io.jalrivik.basic.cart;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchSecondListener implements View.OnTouchListener {
    final CategoryListFragment owner;
    final boolean consumeTouch;

    ConsumeTouchSecondListener(CategoryListFragment owner, boolean consumeTouch) {
        this.owner = owner;
        this.consumeTouch = consumeTouch;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return consumeTouch;
    }
}
