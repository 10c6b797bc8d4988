/*
 * Tests changing the password of a freshly signed-up account. The change helper launches the
 * screen, types the current password and the new one twice, and calls the button handler directly.
 * Success closes the screen with a toast. A wrong current password shows a message on the screen
 * once the request returns. A password the app judges weak is refused at once, with no progress
 * shown.
 */
package io.jalrivik.basic.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends Member {

    /**
     * The new password goes into both the new and confirm fields, so a confirmation mismatch never
     * causes the failure under test.
     */
    private static ChangePasswordActivity change(String current, String next) {
        ChangePasswordActivity screen = launch(ChangePasswordActivity.class);
        ((EditText) screen.findViewById(R.id.currentPasswordText)).setText(current);
        ((EditText) screen.findViewById(R.id.newPasswordText)).setText(next);
        ((EditText) screen.findViewById(R.id.confirmPasswordText)).setText(next);
        screen.onChangePasswordBtnClicked(null);
        return screen;
    }

    @Test
    public void newPasswordReplacesTheOldOnTheServer() {
        signUp();
        ChangePasswordActivity screen = change(PASSWORD, "fresh4567");
        assertTrue("screen closed", settleUntil(screen::isFinishing, 10000));
        assertEquals(app().getString(R.string.password_update_success_message), ShadowToast.getTextOfLatestToast());

        // Changing again from fresh4567 can succeed only if the server now holds it as the current
        // password.
        ChangePasswordActivity again = change("fresh4567", "fresher890");
        assertTrue("the new password is the current one", settleUntil(again::isFinishing, 10000));
    }

    @Test
    public void wrongCurrentPasswordIsShownOnTheScreen() {
        signUp();
        ChangePasswordActivity screen = change("wrong1234", "fresh4567");
        View progress = screen.findViewById(R.id.progressCircleArea);
        TextView status = screen.findViewById(R.id.passwordStatusIndicatorText);
        String mismatch = app().getString(R.string.password_missmatch_error_message);
        // Waits until both the progress has hidden and the text matches, so the check follows the
        // server's reply rather than an earlier state.
        assertTrue("mismatch shown", settleUntil(() -> progress.getVisibility() == View.GONE
                && mismatch.contentEquals(status.getText()), 10000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.passwordStatusDisplayArea).getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void weakPasswordIsRefusedBeforeAnyRequest() {
        signUp();
        // The refusal is read at once with no wait, and the progress area is still gone, so no
        // request was started.
        ChangePasswordActivity screen = change(PASSWORD, "abcdefgh");
        assertEquals(app().getString(R.string.invalid_password_error_txt),
                ((TextView) screen.findViewById(R.id.passwordStatusIndicatorText)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.progressCircleArea).getVisibility());
    }
}
