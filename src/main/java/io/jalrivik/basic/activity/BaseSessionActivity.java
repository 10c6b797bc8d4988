/*
 * Base activity that turns an AppException into feedback for the user and, for token errors or
 * account deactivation, wipes the stored session and restarts at sign-in. handleResult is the
 * entry point: token errors open a confirm dialog whose button runs clearSession and then
 * navigateToSignIn, and every other error becomes a short message. Subclasses can override
 * isErrorDialogEnabled to send token errors down the short-message path instead.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.CartHelper;

public abstract class BaseSessionActivity extends AppCompatActivity {


    private void showErrorMessage(final AppException exception) {
        ContextHelper.showShortMessage(exception.getDisplayMessage(), this);
    }


    private void showConnectionError() {
        ContextHelper.showConfirmDialog(getString(R.string.standalone_starter_screen_error_E1002), null, this, ContextHelper.DialogStatus.FAILURE, "OKAY", null, v -> {
            clearSession();
            navigateToSignIn();
        });
    }

    /**
     * The dialog path needs both a token error and isErrorDialogEnabled returning true; any other
     * exception, including a token error when the hook returns false, only shows its display
     * message and keeps the session.
     */
    public void handleResult(final AppException exception) {

        if (exception.isTokenError() && isErrorDialogEnabled()) {
            showConnectionError();
        } else {
            showErrorMessage(exception);
        }

    }

    protected void showMessage(String message) {
        ContextHelper.showShortMessage(message, this);
    }

    /**
     * Resets each piece of per-user state: empties the token, cart, saved account and PayPal
     * username, blanks the server sync date, and sets the preferred store back to the app's own
     * id.
     */
    public void clearSession() {
        ContextHelper.setUserToken(this, "");
        CartHelper.resetCart(this);
        ContextHelper.saveSessionAccount(this, null);
        ContextHelper.clearPaypalUsername(this);
        new BusinessCacheDateAccessHelper(getApplicationContext()).updateServerSyncDate("");
        ContextHelper.setBusinessPreferredStore(this, getString(R.string.internal_app_id));
    }


    public void showDeactivatedMessage() {
        ContextHelper.showConfirmDialog(getString(R.string.account_deactivation_success_message), null, this, ContextHelper.DialogStatus.SUCCESS, "OKAY", null, v -> {
            clearSession();
            navigateToSignIn();
        });
    }


    /**
     * Hook for subclasses; returning false makes handleResult show token errors as short messages
     * without ending the session.
     */
    protected boolean isErrorDialogEnabled() {
        return true;
    }


    public void navigateToSignIn() {
        Intent signInIntent = new Intent(this, SignInActivity.class);
        // NEW_TASK plus CLEAR_TASK drops the whole back stack, so Back from sign-in cannot return
        // to a session screen.
        signInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(signInIntent);
    }
}
