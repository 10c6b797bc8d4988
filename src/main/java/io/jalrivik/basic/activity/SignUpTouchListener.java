/*
 * Gives the touched view focus in touch mode, then returns false so the event still goes on to the
 * view's normal touch handling.
 */
package io.jalrivik.basic.activity;

import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("Convert2Lambda")
class SignUpTouchListener implements View.OnTouchListener {
    final SignUpActivity activity;

    SignUpTouchListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocusFromTouch();
        return false;
    }
}
