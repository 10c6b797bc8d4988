/*
 * Confirms submission on each layout pass where the scroll view's measured height is at least its
 * first child's height, so the content fits without scrolling. For example, a height of 800
 * against a child of 600 gives a diff of 200 and sets the flag.
 */
package io.jalrivik.basic.activity;

import android.view.ViewTreeObserver;

class SignUpScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SignUpActivity activity;

    SignUpScrollListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int diff = (activity.signUpScrollView.getMeasuredHeight() - activity.signUpScrollView.getChildAt(0).getHeight());
        if (diff >= 0)
            activity.submitConfirmed = true;
    }
}
