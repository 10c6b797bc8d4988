/*
 * Checks the screen shown after a recovery request. It must name the address taken from the
 * recover_email extra. Its resend action must show the success toast and leave a recovery link for
 * that address. Its other action must return to the forgot-password form.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordSuccessActivityTest extends AccountTest {

    @Test
    public void namesTheEmailAndResendsTheRecoveryCode() {
        loadStore();
        String email = signUp(uniqueEmail(), uniqueMsisdn());
        // The screen is launched directly, with the address in the recover_email extra as the
        // forgot-password form passes it.
        Intent intent = new Intent(app(), ForgotPasswordSuccessActivity.class).putExtra("recover_email", email);
        ForgotPasswordSuccessActivity sent = launch(ForgotPasswordSuccessActivity.class, intent);
        String shown = ((TextView) sent.findViewById(R.id.email_template_success_part)).getText().toString();
        assertTrue(shown, shown.contains(email));

        sent.resendRecoverLink(sent.findViewById(R.id.resend_recover_link));

        String expected = sent.getString(R.string.forgot_password_send_email_success);
        assertTrue(settleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000));
        String first = linkFor(email);
        assertNotNull(first);

        sent.gotRecoverLinkActivity(null);
        Intent next = nextScreen(1000);
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
    }
}
