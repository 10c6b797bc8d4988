/*
 * On each keystroke in the confirmation field, checks whether it matches the new password and
 * shows a matching or a non-matching status. NewPasswordWatcher runs the same check from the other
 * field.
 */
package io.jalrivik.basic.activity.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class ConfirmPasswordWatcher implements TextWatcher {

    final ChangePasswordActivity activity;

    ConfirmPasswordWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the confirmation text in activity.newPassword, which NewPasswordWatcher compares
        // against.
        activity.newPassword = s.toString();
        if (activity.newPassword != null && !activity.newPassword.isEmpty()) {
            activity.statusDisplayArea.setVisibility(View.VISIBLE);
            if (activity.existingPassword.equals(activity.newPassword)) {
                activity.showSuccessStatus(R.string.password_status_matching_txt);
            } else {
                activity.showErrorStatus(R.string.password_status_not_matching_txt);
            }
        } else {
            // An emptied confirmation field hides the status rather than reporting a mismatch.
            activity.statusDisplayArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
