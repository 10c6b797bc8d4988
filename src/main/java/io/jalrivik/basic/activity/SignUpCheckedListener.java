/*
 * Copies each checked-state change of a checkbox into the sign-up activity's promoConsent flag;
 * the flag is written only when the state changes.
 */
package io.jalrivik.basic.activity;

import android.widget.CompoundButton;

class SignUpCheckedListener implements CompoundButton.OnCheckedChangeListener{
    final SignUpActivity activity;

    SignUpCheckedListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.promoConsent = isChecked;
    }
}
