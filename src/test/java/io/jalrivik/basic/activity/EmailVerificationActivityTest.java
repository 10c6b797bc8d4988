/*
 * Checks the email verification screen opened at startup. It must show the signed-up account's
 * email, and its verify action must send a code and open the code-entry screen with the email and
 * the trigger point passed through. A non-null result from codeFor for that address shows the send
 * happened.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

import org.junit.Test;

public class EmailVerificationActivityTest extends AccountTest {

    @Test
    public void atStartupSendsTheCodeToTheAccountsEmailAndOpensTheCodeScreen() {
        loadStore();
        String email = signUp(uniqueEmail(), uniqueMsisdn());
        // The trigger point extra set here is expected unchanged on the next screen's intent.
        Intent intent = new Intent(app(), EmailVerificationActivity.class)
                .putExtra("EMAIL_VERIFICATION_TRIGGER_POINT", "EMAIL_VERIFICATION_FROM_STARTUP");
        EmailVerificationActivity request = launch(EmailVerificationActivity.class, intent);
        String note = ((TextView) request.findViewById(R.id.emailConfirmNote)).getText().toString();
        assertTrue(note, note.contains(email));

        request.onEmailNumberVerifyClick(null);

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(EmailVerificationConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(email, next.getStringExtra("EMAIL"));
        assertEquals("EMAIL_VERIFICATION_FROM_STARTUP", next.getStringExtra("EMAIL_VERIFICATION_TRIGGER_POINT"));
        assertNotNull("code delivered", codeFor(email));
    }
}
