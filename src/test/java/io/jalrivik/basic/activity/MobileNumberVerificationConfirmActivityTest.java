/*
 * Tests the SMS code-entry screen reached through the request screen, in the same way as the email
 * tests. codeScreen passes the flow extra only when one is given, and opens whatever screen the
 * verify action starts; enter types a code and presses send. The first test runs in the purchase
 * flow and expects BusinessStoresActivity, with the number marked verified both locally and on the
 * server's user record. The second sends a wrong code, checks the server's error toast and that
 * nothing was marked verified, then resends.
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

public class MobileNumberVerificationConfirmActivityTest extends AccountTest {

    /** The code screen as the request screen opens it, after the first SMS code went out. */
    private static MobileNumberVerificationConfirmActivity codeScreen(String msisdn, String flow) {
        Intent intent = new Intent(app(), MobileNumberVerificationActivity.class).putExtra("MSISDN", msisdn);
        // With a null flow the extra is left out entirely.
        if (flow != null) intent.putExtra("MOBILE_VERIFICATION_PURCHASE_SEND", flow);
        launch(MobileNumberVerificationActivity.class, intent).onMobileNumberVerifyClick(null);
        Intent confirm = nextScreen(10000);
        assertNotNull(confirm);
        return launch(MobileNumberVerificationConfirmActivity.class, confirm);
    }

    private static void enter(MobileNumberVerificationConfirmActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.mobileNumberVerificationCode)).setText(code);
        screen.onSendMobileVerificationCodeClick(screen.findViewById(R.id.sendMobileVerificationCode));
    }

    @Test
    public void theSmsCodeVerifiesTheNumberAndCheckoutGoesOn() {
        loadStore();
        String msisdn = uniqueMsisdn();
        signUp(uniqueEmail(), msisdn);
        // With MOBILE_VERIFICATION_PURCHASE_SEND as the flow, a correct code is expected to lead
        // on to BusinessStoresActivity with that value still in the extra.
        MobileNumberVerificationConfirmActivity screen = codeScreen(msisdn, "MOBILE_VERIFICATION_PURCHASE_SEND");

        enter(screen, codeFor(msisdn));

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(BusinessStoresActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MOBILE_VERIFICATION_PURCHASE_SEND", next.getStringExtra("MOBILE_VERIFICATION_PURCHASE_SEND"));
        assertEquals(screen.getString(R.string.mobile_number_verifiy_success), ShadowToast.getTextOfLatestToast());
        assertTrue(ContextHelper.isMobileNumberVerified(app()));
        SignInActivity signIn = launch(SignInActivity.class);
        assertTrue(signIn.storeService.getConsumerUser().blockingGet().isMsisdnVerified());
    }

    @Test
    public void aWrongCodeShowsTheServersErrorAndAResendSendsANewCode() {
        loadStore();
        String msisdn = uniqueMsisdn();
        signUp(uniqueEmail(), msisdn);
        MobileNumberVerificationConfirmActivity screen = codeScreen(msisdn, null);
        String first = codeFor(msisdn);

        // The wrong code is chosen to differ from the delivered one: 111111 if the real code is
        // 000000, otherwise 000000.
        enter(screen, first.equals("000000") ? "111111" : "000000");
        // The expected message appends the MNV-E-1002 code in parentheses to the invalid-code
        // string.
        String wrong = screen.getString(R.string.mobile_number_verification_not_valid) + " (MNV-E-1002)";
        assertTrue(settleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(ContextHelper.isMobileNumberVerified(app()));

        screen.onResendVerificationCodeClick(null);
        String resent = String.format(screen.getString(R.string.consumer_verification_resend_success), msisdn);
        assertTrue(settleUntil(() -> resent.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A 100 ms wait that yields no started screen shows the user stays on the code screen.
        assertNull(nextScreen(100));
    }
}
