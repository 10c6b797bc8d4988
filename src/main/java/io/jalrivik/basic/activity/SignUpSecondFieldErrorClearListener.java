/*
 * Clicking clears any error shown on the sign-up form's msisdnEditText field.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class SignUpSecondFieldErrorClearListener implements View.OnClickListener {

    final SignUpActivity activity;

    SignUpSecondFieldErrorClearListener(final SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.msisdnEditText.setError(null);
    }
}
