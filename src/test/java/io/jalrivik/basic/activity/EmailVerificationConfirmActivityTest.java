/*
 * Tests the email code-entry screen, reached the way the app reaches it. codeScreen launches the
 * request screen, presses verify and opens whatever intent that starts, so a real code has already
 * been sent. enter types a code and presses the send button. One test submits the delivered code
 * and checks the local flag, the server's user record and the onward screen. The other submits an
 * empty code, then a wrong one, then a resend, and checks the toast after each.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EmailVerificationConfirmActivityTest extends AccountTest {

    /** The code screen as the request screen opens it, after the first code went out. */
    private static EmailVerificationConfirmActivity codeScreen(String trigger) {
        Intent intent = new Intent(app(), EmailVerificationActivity.class).putExtra("EMAIL_VERIFICATION_TRIGGER_POINT", trigger);
        launch(EmailVerificationActivity.class, intent).onEmailNumberVerifyClick(null);
        Intent confirm = nextScreen(10000);
        assertNotNull(confirm);
        return launch(EmailVerificationConfirmActivity.class, confirm);
    }

    private static void enter(EmailVerificationConfirmActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.emailVerificationCode)).setText(code);
        screen.onSendEmailVerificationCodeClick(screen.findViewById(R.id.sendEmailVerificationCode));
    }

    @Test
    public void theEmailedCodeVerifiesTheAddressAndCheckoutGoesOn() {
        loadStore();
        String email = signUp(uniqueEmail(), uniqueMsisdn());
        // With the checkout trigger point, a correct code leads to BusinessStoresActivity carrying
        // that same trigger.
        EmailVerificationConfirmActivity screen = codeScreen("EMAIL_VERIFICATION_FROM_CHECKOUT");

        enter(screen, codeFor(email));

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(BusinessStoresActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("EMAIL_VERIFICATION_FROM_CHECKOUT", next.getStringExtra("EMAIL_VERIFICATION_TRIGGER_POINT"));
        assertEquals(screen.getString(R.string.email_verifiy_success), ShadowToast.getTextOfLatestToast());
        // Both the locally stored flag and the server's consumer user must show the email as
        // verified; the sign-in screen is launched only to reach its storeService.
        assertTrue(ContextHelper.isEmailVerified(app()).get());
        SignInActivity signIn = launch(SignInActivity.class);
        assertTrue(signIn.storeService.getConsumerUser().blockingGet().isEmailVerified());
    }

    @Test
    public void anEmptyOrWrongCodeShowsAnErrorAndAResendSendsANewCode() {
        loadStore();
        String email = signUp(uniqueEmail(), uniqueMsisdn());
        EmailVerificationConfirmActivity screen = codeScreen("EMAIL_VERIFICATION_FROM_STARTUP");
        String first = codeFor(email);

        enter(screen, "");
        // The expected empty-code text is the empty-field string with the ENV-E-1001 code appended
        // in parentheses.
        String empty = screen.getString(R.string.purchase_mobile_number_empty_error) + " (ENV-E-1001)";
        assertTrue(settleUntil(() -> empty.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Picks a code certain to differ from the delivered one: if the real code is 000000 it
        // sends 111111, otherwise it sends 000000.
        enter(screen, first.equals("000000") ? "111111" : "000000");
        String wrong = screen.getString(R.string.mobile_number_verification_not_valid) + " (ENV-E-1002)";
        assertTrue(settleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(ContextHelper.isEmailVerified(app()).get());

        screen.onResendVerificationCodeClick(null);
        // The resend message is a format string filled with the email address.
        String resent = String.format(screen.getString(R.string.consumer_verification_resend_success), email);
        assertTrue(settleUntil(() -> resent.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A 100 ms wait that yields no started screen shows that the failures and the resend keep
        // the user on the code screen.
        assertNull(nextScreen(100));
    }
}
