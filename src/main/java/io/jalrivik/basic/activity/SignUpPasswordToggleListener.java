/*
 * Toggles password visibility on the sign-up form, switching the field's input type and the icon
 * on each click.
 */
package io.jalrivik.basic.activity;

import android.text.InputType;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class SignUpPasswordToggleListener implements View.OnClickListener {

    final SignUpActivity activity;

    /**
     * Toggle state: 0 until the first click, then alternating 1 and 0. Any other value would make
     * clicks do nothing.
     */
    int visible;

    SignUpPasswordToggleListener(final SignUpActivity activity) {
        this.activity = activity;
        this.visible = 0;
    }

    @Override
    public void onClick(View v) {
        if (visible == 0) {
            //user made password visible
            activity.passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // After the input type changes, the cursor is placed after the last character, here
            // and in the other branch.
            activity.passwordEditText.setSelection(activity.passwordEditText.getText().length());
            activity.showPasswordIcon.setImageResource(R.drawable.visible_passwords);
            visible = 1;
        } else if (visible == 1) {
            //user made password invisible
            activity.showPasswordIcon.setImageResource(R.drawable.visibility_off_passwords);
            // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD masks the typed
            // characters again.
            activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.passwordEditText.setSelection(activity.passwordEditText.getText().length());
            visible = 0;
        }
    }
}
