/*
 * Checks the SMS verification request screen. Launched with a number, it must show that number.
 * Its verify action must send a code and open the code-entry screen with the number, and with
 * MOBILE_VERIFICATION_SEND in the MOBILE_VERIFICATION_PURCHASE_SEND extra. A code found by codeFor
 * for the number shows the SMS went out.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;

public class MobileNumberVerificationActivityTest extends AccountTest {

    @Test
    public void sendsTheSmsCodeAndOpensTheCodeScreenForTheNumber() {
        loadStore();
        String msisdn = uniqueMsisdn();
        signUp(uniqueEmail(), msisdn);
        Intent intent = new Intent(app(), MobileNumberVerificationActivity.class).putExtra("MSISDN", msisdn);
        MobileNumberVerificationActivity request = launch(MobileNumberVerificationActivity.class, intent);
        assertNotNull(findText(request, msisdn));

        request.onMobileNumberVerifyClick(null);

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(MobileNumberVerificationConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(msisdn, next.getStringExtra("MSISDN"));
        assertEquals("MOBILE_VERIFICATION_SEND", next.getStringExtra("MOBILE_VERIFICATION_PURCHASE_SEND"));
        assertNotNull("code delivered", codeFor(msisdn));
    }
}
