/*
 * On each keystroke in the new-password field, stores the text and compares it with the
 * confirmation text, showing a matching or a non-matching status. ConfirmPasswordWatcher runs the
 * same check from the other field.
 */
package io.jalrivik.basic.activity.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class NewPasswordWatcher implements TextWatcher {

    final ChangePasswordActivity activity;

    NewPasswordWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This watcher writes activity.existingPassword, so here that field holds the new
        // password.
        activity.existingPassword = s.toString();
        if (activity.existingPassword != null && !activity.existingPassword.isEmpty()) {
            activity.statusDisplayArea.setVisibility(View.VISIBLE);
            // If newPassword is null, equals returns false and the mismatch status is shown.
            if (activity.existingPassword.equals(activity.newPassword)) {
                activity.showSuccessStatus(R.string.password_status_matching_txt);
            } else {
                activity.showErrorStatus(R.string.password_status_not_matching_txt);
            }
        } else {
            activity.statusDisplayArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
