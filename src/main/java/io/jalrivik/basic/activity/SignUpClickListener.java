/*
 * Clears the password field's error and makes showPasswordIcon visible again whenever the bound
 * view is clicked.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class SignUpClickListener implements View.OnClickListener {

    final SignUpActivity activity;

    SignUpClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPasswordIcon.setVisibility(View.VISIBLE);
        activity.passwordEditText.setError(null);
    }

}
