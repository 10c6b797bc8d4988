/*
 * Clicking clears any error shown on the sign-up email field.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class SignUpFieldErrorClearListener implements View.OnClickListener {

    final SignUpActivity activity;

    SignUpFieldErrorClearListener(final SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emailEditText.setError(null);
    }
}
