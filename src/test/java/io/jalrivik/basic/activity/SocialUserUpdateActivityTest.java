/*
 * Tests the contact-details screen that a new social account must complete. The socialSignIn
 * helper sends a Google-provider token to the server with OauthLoginTask and returns the screen
 * that follows. The submit helper fills the email and mobile fields and clicks update. A new
 * provider token leads to the update screen, carrying the session token in an extra, and the token
 * is stored only once the details are completed. A later sign-in with the same provider token goes
 * straight to the store list.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.login.task.OauthLoginTask;
import io.jalrivik.basic.rest.request.OauthUserLoginRequest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.widget.social.GoogleLoginHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Google's own sign-in can't run here: these tests start where the app has the provider's token and sends it to the
 * merchant's server (OauthLoginTask with the starter screen's Google handler), as GoogleTokenFetcher does.
 */
public class SocialUserUpdateActivityTest extends AccountTest {

    /**
     * Builds the Google handler from the launcher screen and initializes it before handing it to
     * the task. The request names the provider with the app's Google string and carries the token.
     * The helper fails the test if no screen follows within 10 seconds.
     */
    private static Intent socialSignIn(StarterActivity starter, String providerToken) {
        GoogleLoginHandler google = GoogleLoginHandler.create(starter);
        google.initialize();
        OauthUserLoginRequest request = new OauthUserLoginRequest();
        request.setProvider(starter.getString(R.string.social_login_google));
        request.setToken(providerToken);
        new OauthLoginTask(request, starter, google).execute("");
        Intent next = nextScreen(10000);
        assertNotNull(next);
        return next;
    }

    private static SocialUserUpdateActivity submit(Intent intent, String email, String msisdn) {
        SocialUserUpdateActivity screen = launch(SocialUserUpdateActivity.class, intent);
        ((EditText) screen.findViewById(R.id.oauthUserEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.oauthUserMsisdn)).setText(msisdn);
        // Clicks the real button, so the screen's own listener validates the fields and sends
        // them.
        screen.findViewById(R.id.updateOauthUser).performClick();
        return screen;
    }

    @Test
    public void aNewSocialAccountCompletesItsContactDetailsAndIsSignedIn() {
        StarterActivity starter = loadStore();
        // A new provider token on each run makes the server see a new social account, which has no
        // contact details yet.
        String providerToken = "google-" + System.nanoTime();
        Intent update = socialSignIn(starter, providerToken);
        assertEquals(SocialUserUpdateActivity.class.getName(), update.getComponent().getClassName());
        String token = update.getStringExtra("SOCIAL_OAUTH_USER_TOKEN_INTENT");
        assertNotNull(token);
        // Until the details are complete, the token travels only in the intent.
        assertEquals("not stored before the update", "", ContextHelper.getUserToken(app()));

        submit(update, uniqueEmail(), uniqueMsisdn());

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(BusinessStoresActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(token, ContextHelper.getUserToken(app()));
        // Clearing the stored token lets the later check show that the repeat social sign-in
        // stored a token itself.
        ContextHelper.clearUserToken(app());
        // loadStore supplies a new launcher screen for the repeat sign-in.
        Intent again = socialSignIn(loadStore(), providerToken);
        assertEquals("complete now: straight on", BusinessStoresActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(!ContextHelper.getUserToken(app()).isEmpty());
    }

    @Test
    public void emptyFieldsOrATakenNumberShowAMessageAndStoreNoToken() {
        StarterActivity starter = loadStore();
        String taken = uniqueMsisdn();
        // Registers an ordinary account with this number so the social update that uses it is
        // refused. Clearing that account's token keeps the final empty-token check about the
        // social account.
        signUp(uniqueEmail(), taken);
        ContextHelper.clearUserToken(app());
        Intent update = socialSignIn(starter, "google-" + System.nanoTime());

        SocialUserUpdateActivity screen = submit(update, uniqueEmail(), "");
        // An empty mobile is refused on the screen itself, so the toast is checked at once without
        // waiting.
        assertEquals(screen.getString(R.string.oauth_user_update_validation_error), ShadowToast.getTextOfLatestToast());

        submit(update, uniqueEmail(), taken);
        // The server's message is shown exactly as it arrives, not as a localized string.
        assertTrue(settleUntil(() -> "The mobile number is in use".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", ContextHelper.getUserToken(app()));
        assertNull(nextScreen(100));
    }
}
