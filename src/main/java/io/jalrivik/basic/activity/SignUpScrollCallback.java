/*
 * Marks submission as confirmed when the custom scroll view reports that its bottom was reached;
 * nothing here sets the flag back to false.
 */
package io.jalrivik.basic.activity;

import io.jalrivik.basic.util.CustomScrollView;

@SuppressWarnings("Convert2Lambda")
class SignUpScrollCallback implements CustomScrollView.OnBottomReachedListener {
    final SignUpActivity activity;

    SignUpScrollCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottomReached() {
        activity.submitConfirmed = true;
    }
}
