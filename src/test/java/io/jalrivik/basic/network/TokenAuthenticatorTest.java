/*
 * Every test here starts from an expired session. The @Before signs up while a system property
 * tells the server to issue access tokens that last one second, then waits past that second. The
 * first test opens the account details screen and checks that its data loads and that the stored
 * token was replaced by one expiring in the future. The second makes the app think the token is
 * still valid, so only the server's refusal can start the refresh. The third stores an unknown
 * refresh token and follows the error dialog to sign-in.
 */
package io.jalrivik.basic.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.activity.settings.AccountDetailsActivity;
import io.jalrivik.basic.activity.settings.Member;
import io.jalrivik.basic.model.TokenData;
import io.jalrivik.basic.util.ContextHelper;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The authenticated Retrofit stack refreshes an expired access token on a 401 and retries the call. */
public class TokenAuthenticatorTest extends Member {
    private static final String TOKEN_LIFE = "standin.merchant.accessTokenExpirySecs";

    /** A customer whose access token has run out (the server issues it for 1 second). */
    @Before
    public void expiredSession() throws InterruptedException {
        // Set only around signUp, where the token is issued. The finally clears it even if sign-up
        // fails, so later tokens, including the refreshed one, don't get the one-second life.
        System.setProperty(TOKEN_LIFE, "1");
        try {
            signUp();
        } finally {
            System.clearProperty(TOKEN_LIFE);
        }
        // 1500 ms is half a second past the token's life, so the stored access token has run out
        // by now.
        Thread.sleep(1500);
    }

    @After
    public void serverDefaults() {
        System.clearProperty(TOKEN_LIFE);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() {
        // Read before the screen opens, so the inequality below shows that loading the account
        // replaced the token.
        String expired = ContextHelper.getUserToken(app());
        AccountDetailsActivity screen = launch(AccountDetailsActivity.class);
        View details = screen.findViewById(R.id.userDetailsArea);
        assertTrue("account loaded", settleUntil(() -> details.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Sam", ((TextView) screen.findViewById(R.id.firstNameEditText)).getText().toString());
        assertNotEquals(expired, ContextHelper.getUserToken(app()));
        assertTrue(ContextHelper.getAuthToken(app()).get().getAccessTokenExpiresOn().after(new Date()));
    }

    /** The app still counts the token as valid (its clock runs behind the server's), but the server refuses it. */
    @Test
    public void tokenRefusedBeforeItsLocalExpiryIsRefreshedToo() {
        // Same tokens, but the local expiry moves one hour ahead (3600000 ms). The app then sends
        // the expired token without refreshing it first, and the server's refusal is what must
        // start the refresh.
        TokenData stale = ContextHelper.getAuthToken(app()).get();
        ContextHelper.saveAuthToken(app(), TokenData.builder().accessToken(stale.getAccessToken())
                .refreshToken(stale.getRefreshToken()).accessTokenExpiresOn(new Date(System.currentTimeMillis() + 3600000)).build());
        expiredTokenIsRefreshedAndTheCallRetried();
    }

    @Test
    public void refusedRefreshEndsTheSessionAtSignIn() {
        TokenData stale = ContextHelper.getAuthToken(app()).get();
        // Only the refresh token changes, to one the server doesn't know, so the refresh after the
        // refused call fails.
        ContextHelper.saveAuthToken(app(), TokenData.builder().accessToken(stale.getAccessToken())
                .refreshToken("unknown-refresh-token").accessTokenExpiresOn(stale.getAccessTokenExpiresOn()).build());
        launch(AccountDetailsActivity.class);
        assertTrue("token error shown", settleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.standalone_starter_screen_error_E1002),
                ((TextView) dialog.findViewById(R.id.confirmTemplateMessage)).getText().toString());

        // Accepting the error dialog ends the session: the next screen is sign-in, and the stored
        // user token is empty.
        dialog.findViewById(R.id.confirmTemplateAcceptBtn).performClick();
        Intent next = nextScreen(5000);
        assertNotNull(next);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", ContextHelper.getUserToken(app()));
    }
}
