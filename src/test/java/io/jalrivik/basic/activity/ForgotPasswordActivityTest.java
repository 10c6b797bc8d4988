/*
 * Covers the forgot-password form. submit launches the form, types an address and presses submit,
 * then returns the screen so its strings and views can be checked. A known address must lead to
 * the sent screen, with that address passed on and a recovery link delivered. An empty or unknown
 * address must show a toast and keep the form.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordActivityTest extends AccountTest {

    private static ForgotPasswordActivity submit(String email) {
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.forgotPasswordEmail)).setText(email);
        forgot.onForgotPasswordSubmit(forgot.findViewById(R.id.resetPasswordSubmitBtn));
        return forgot;
    }

    @Test
    public void sendsARecoveryCodeToTheEmailAndShowsTheSentScreen() {
        loadStore();
        String email = signUp(uniqueEmail(), uniqueMsisdn());
        // Clearing the auth token means the recovery request is made without a signed-in user.
        ContextHelper.clearAuthToken(app());

        submit(email);

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(ForgotPasswordSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(email, next.getStringExtra("recover_email"));
        assertNotNull("link delivered", linkFor(email));
    }

    @Test
    public void anEmptyOrUnknownEmailShowsAMessageAndStaysOnTheForm() {
        loadStore();
        ForgotPasswordActivity empty = submit("");
        // The empty-address toast is checked at once with no wait, while the unknown-address toast
        // is polled for up to ten seconds.
        assertEquals(empty.getString(R.string.empty_email_forgot_password), ShadowToast.getTextOfLatestToast());

        // nanoTime makes the address unlikely to match any existing account.
        ForgotPasswordActivity unknown = submit("nobody" + System.nanoTime() + "@mail.test");
        String expected = unknown.getString(R.string.forgot_password_not_found_email_address);
        assertTrue(settleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The submit button stays visible, so the form remains usable after the refusal.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.resetPasswordSubmitBtn).getVisibility());
        assertNull(nextScreen(100));
    }
}
