/*
 * Runs each test with access tokens that expire after 2 s, signs up an account whose session the
 * app stores, lets the token lapse, and then makes a server call from the SMS-code screen. While
 * the account is live, the call renews the token and goes through. After the account is
 * deactivated, the renewal fails and the app shows an error dialog. Its accept button clears the
 * session and restarts at sign-in.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.request.ConsumerDeactivateRequest;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A session whose access token expires: the app renews it, or, when it can't, asks the user to sign in again. */
public class BaseSessionActivityTest extends AccountTest {

    @Before
    public void shortLivedTokens() {
        // Set before each test so that the sign-up in the test already receives 2-second tokens
        // from the merchant server.
        System.setProperty("standin.merchant.accessTokenExpirySecs", "2");
    }

    @After
    public void usualTokens() {
        // Cleared after each test so that later tests in the same JVM get the usual token
        // lifetime.
        System.clearProperty("standin.merchant.accessTokenExpirySecs");
    }

    private static void waitForExpiry() {
        // 2200 ms is 200 ms past the 2 s lifetime; settle keeps running main-thread and service
        // work while it waits.
        settle(2200);
    }

    /** A screen of a signed-in user that calls the server: the SMS-code request. */
    private static void requestSmsCode(String msisdn) {
        Intent intent = new Intent(app(), MobileNumberVerificationActivity.class).putExtra("MSISDN", msisdn);
        // The click handler is called directly with a null view, which skips any visibility check
        // on the button.
        launch(MobileNumberVerificationActivity.class, intent).onMobileNumberVerifyClick(null);
    }

    @Test
    public void anExpiredAccessTokenIsRenewedWithTheRefreshTokenAndTheCallGoesThrough() {
        loadStore();
        String msisdn = uniqueMsisdn();
        signUp(uniqueEmail(), msisdn);
        // Kept so the test can show afterwards that the renewal replaced the stored access token.
        String before = ContextHelper.getAuthToken(app()).get().getAccessToken();
        waitForExpiry();

        requestSmsCode(msisdn);

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(MobileNumberVerificationConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(before, ContextHelper.getAuthToken(app()).get().getAccessToken());
        // A code delivered to the number shows that the SMS request reached the server after the
        // renewal.
        assertNotNull(codeFor(msisdn));
    }

    @Test
    public void aSessionThatCantBeRenewedAsksToSignInAgainAndIsCleared() {
        loadStore();
        String msisdn = uniqueMsisdn();
        signUp(uniqueEmail(), msisdn);
        ConsumerDeactivateRequest deactivate = new ConsumerDeactivateRequest();
        deactivate.setPassword(PASSWORD);
        // Deactivated through the app's store service while the session is still valid; after
        // expiry, the stored session can no longer be renewed.
        launch(SignInActivity.class).storeService.deactivateConsumer(deactivate).blockingGet();
        waitForExpiry();

        requestSmsCode(msisdn);

        assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String expected = app().getString(R.string.standalone_starter_screen_error_E1002);
        assertNotNull(findText(dialog.getWindow().getDecorView(), expected));
        dialog.findViewById(R.id.confirmTemplateAcceptBtn).performClick();

        Intent next = nextScreen(5000);
        assertNotNull(next);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the sign-in screen replaces the whole back stack rather than sitting on
        // top of the expired screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", ContextHelper.getUserToken(app()));
        assertNull(ContextHelper.getSessionAccount(app()));
        // The preferred store falls back to the app's own id resource once the session is cleared.
        assertEquals(app().getString(R.string.internal_app_id), ContextHelper.getBusinessPreferredStore(app()));
    }
}
