/*
 * Runnable that scrolls the sign-up scroll view fully to the bottom using fullScroll(FOCUS_DOWN).
 */
package io.jalrivik.basic.activity;

import android.view.View;

class SignUpScrollToBottomTask implements Runnable {

    final SignUpActivity activity;

    SignUpScrollToBottomTask(final SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.signUpScrollView.fullScroll(View.FOCUS_DOWN);
    }
}
