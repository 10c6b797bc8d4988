/*
 * Drives the launcher's phone-number start against the local merchant server. The number and the
 * terms box are submitted, and the PIN screen is opened from the intent the starter started. A
 * wrong PIN is rejected with a toast. A resent code is read from the server's printed deliveries
 * and accepted, after which the number is stored as verified. A last launch checks that a verified
 * number goes straight to the store list.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.NumberStatus;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone-number-first start. Runs only in a build with R.bool.start_with_msisdn_verification true
 * (-Dstart.with.msisdn.verification=true, as .ci/run does); the default run leaves it out.
 */
public class AccessVerificationActivityTest extends AccountTest {

    /**
     * Polls for up to 10 s until the latest toast has exactly this text; the expected text doubles
     * as the assertion message.
     */
    private static void toastShows(String text) {
        assertTrue(text, settleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void aNewUserVerifiesTheNumberByPinFromThePhoneNumberScreen() {
        // The package's launch intent, as the device launcher would send it; it is reused for the
        // second start at the end.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        StarterActivity starter = launch(StarterActivity.class, launch);
        String msisdn = uniqueMsisdn();
        ((EditText) starter.findViewById(R.id.mobileNumberEditText)).append(msisdn.substring(1));
        starter.findViewById(R.id.termsConditionsCheckbox).performClick();
        starter.findViewById(R.id.mobileNumbSubmitButton).performClick();

        Intent next = nextScreen(10000);
        assertEquals(AccessVerificationActivity.class.getName(), next.getComponent().getClassName());
        AccessVerificationActivity pinScreen = launch(AccessVerificationActivity.class, next);
        EditText pin = pinScreen.findViewById(R.id.pinVerificationEditText);
        // Picks whichever of 0000 and 1111 differs from the delivered code, so the first submit is
        // always a wrong PIN.
        pin.setText(codeFor(msisdn).equals("0000") ? "1111" : "0000");
        pinScreen.findViewById(R.id.pinVerificationSubmitButton).performClick();
        toastShows(pinScreen.getString(R.string.invalid_pin));
        // A rejected PIN must open no screen, so nothing may have been started within the short
        // wait.
        assertNull(nextScreen(100));

        findText(pinScreen, "Resend PIN").performClick();
        toastShows(pinScreen.getString(R.string.access_verification_screen_resend_code_success_msg));
        // codeFor keeps the last matching delivery, so after the resend this is the newest code,
        // not the first one.
        pin.setText(codeFor(msisdn));
        pinScreen.findViewById(R.id.pinVerificationSubmitButton).performClick();

        next = nextScreen(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        launch(MainActivity.class, next);
        NumberStatus stored = ContextHelper.getUserNumber(app());
        assertEquals(msisdn, stored.getMobileNumber());
        assertEquals(NumberStatus.Status.VERIFIED, stored.getStatus());

        // Same launch intent as before; with the number stored as verified, the starter must pass
        // the phone screen and open the store list.
        launch(StarterActivity.class, launch); // the next start goes on with the verified number
        assertEquals(BusinessStoresActivity.class.getName(), nextScreen(10000).getComponent().getClassName());
    }
}
