package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.NumberStatus;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccessVerificationActivityTest extends AccountTest {

    /** The PIN screen for a number waiting for verification, with a PIN sent through its resend button. */
    private static AccessVerificationActivity pinScreen(String msisdn) {
        NumberStatus pending = new NumberStatus();
        pending.setMobileNumber(msisdn);
        pending.setStatus(NumberStatus.Status.PENDING_VERIFICATION);
        ContextHelper.storeUserNumber(app(), new Gson().toJson(pending));
        ContextHelper.setBusinessPreferredStore(app(), "1002"); // the store picked in the store list
        AccessVerificationActivity screen = launch(AccessVerificationActivity.class);
        screen.OnClickRetryVerificationCode(null);
        String sent = screen.getString(R.string.access_verification_screen_resend_code_success_msg);
        assertTrue(settleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()), 10000));
        return screen;
    }

    private static void enter(AccessVerificationActivity screen, String pin) {
        ((EditText) screen.findViewById(R.id.pinVerificationEditText)).setText(pin);
        screen.onClickVerifyCode(screen.findViewById(R.id.pinVerificationSubmitButton));
    }

    @Test
    public void theSmsPinVerifiesTheStoredNumberAndOpensTheMainScreen() {
        loadStore();
        String msisdn = uniqueMsisdn();
        AccessVerificationActivity screen = pinScreen(msisdn);

        enter(screen, codeFor(msisdn));

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        NumberStatus stored = ContextHelper.getUserNumber(app());
        assertEquals(msisdn, stored.getMobileNumber());
        assertEquals(NumberStatus.Status.VERIFIED, stored.getStatus());
    }

    @Test
    public void aWrongPinShowsAMessageAndKeepsTheNumberPending() {
        loadStore();
        String msisdn = uniqueMsisdn();
        AccessVerificationActivity screen = pinScreen(msisdn);

        enter(screen, codeFor(msisdn).equals("0000") ? "1111" : "0000");

        String wrong = screen.getString(R.string.invalid_pin);
        assertTrue(settleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(NumberStatus.Status.PENDING_VERIFICATION, ContextHelper.getUserNumber(app()).getStatus());
        assertNull(nextScreen(100));
    }
}
