/*
 * Drives the account-deletion screen for a customer who has just signed up. delete() types a
 * password into the existing-password field and taps delete, and each test then checks the
 * outcome. With the right password, a confirmation dialog appears, and its accept button leads to
 * sign-in with the stored token emptied and the session account cleared. With a wrong password,
 * the user stays on the screen with the mismatch text shown, the progress area hidden and no
 * dialog.
 */
package io.jalrivik.basic.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DeleteAccountActivityTest extends Member {

    /**
     * Each call launches a new DeleteAccountActivity, so the returned screen is the one the
     * password was typed into. The outcome arrives after the click returns, so callers wait for it
     * with settleUntil.
     */
    private static DeleteAccountActivity delete(String password) {
        DeleteAccountActivity screen = launch(DeleteAccountActivity.class);
        ((EditText) screen.findViewById(R.id.existing_password)).setText(password);
        screen.findViewById(R.id.delete_account_btn).performClick();
        return screen;
    }

    @Test
    public void deactivatedAccountEndsTheSessionAtSignIn() {
        // signUp() creates the account with PASSWORD, which is why delete(PASSWORD) counts as the
        // correct password.
        signUp();
        delete(PASSWORD);
        assertTrue("confirmation shown", settleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.account_deactivation_success_message),
                ((TextView) dialog.findViewById(R.id.confirmTemplateMessage)).getText().toString());

        dialog.findViewById(R.id.confirmTemplateAcceptBtn).performClick();
        Intent next = nextScreen(5000);
        assertNotNull(next);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // After the session ends, the token reads back as an empty string rather than null.
        assertEquals("", ContextHelper.getUserToken(app()));
        assertNull(ContextHelper.getSessionAccount(app()));
    }

    @Test
    public void wrongPasswordIsShownOnTheScreen() {
        signUp();
        DeleteAccountActivity screen = delete("wrong1234");
        TextView status = screen.findViewById(R.id.passwordStatusIndicatorText);
        String mismatch = app().getString(R.string.password_missmatch_error_message);
        assertTrue("mismatch shown", settleUntil(() -> mismatch.contentEquals(status.getText()), 10000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.passwordStatusDisplayArea).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressCircleArea).getVisibility());
        // A wrong password is reported only inline on the screen, never through a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
