/*
 * Shows the terms-and-conditions dialog through TermsDialogHelper when clicked, using the sign-up
 * activity's own activity field as the host.
 */
package io.jalrivik.basic.activity;

import android.view.View;

import io.jalrivik.basic.util.TermsDialogHelper;

class SignUpAddressClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    SignUpAddressClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        TermsDialogHelper.showTermsAndConditions(activity.activity);
    }
}
