/*
 * Handles the reply to an email-preference update made from an AppSettingsFragment dialog. It
 * mirrors the server's consent flag into the check box and session account, shows a toast and
 * closes the dialog.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.rest.domain.ConsumerUserEntry;

class EmailUpdateObserver implements SingleObserver<ConsumerUserEntry> {

    final AppSettingsFragment owner;
    final AlertDialog dialog;

    EmailUpdateObserver(AppSettingsFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ConsumerUserEntry user) {
        // The box is only ever checked here, never cleared. Both controls are then disabled
        // whatever the reply says.
        if(user.isAgreedToEmailPromotions()) {
            owner.emailConsentCheckBox.setChecked(true);
        }
        owner.emailConsentCheckBox.setEnabled(false);
        owner.emailConsentSaveButton.setEnabled(false);

        // Keeps the cached session account in step with the server's consent value.
        owner.sessionAccount.setAgreedToEmailPromotions(user.isAgreedToEmailPromotions());
        Toast.makeText(owner.getActivity(),
                owner.getResources().getString(R.string.email_notifications_updated_message),
                Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable error) {
        Log.e(AppSettingsFragment.logTag, "An error occurred while updating user details", error);
        // The error is cast directly, so errors from this request are expected to be AppException.
        // On error the dialog is left open.
        owner.showError((AppException) error);
    }

    @Override
    public void onSubscribe(Disposable d) {
        owner.disposables.add(d);
    }
}
