/*
 * Checks that launching the sign-out screen ends the session both on the server and on the device,
 * then restarts the app at the launcher. The second test covers a sign-out screen that is paused
 * and resumed before it finishes. Each test signs up and picks store 1002 first, then waits for
 * the next started intent.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignOutActivityTest extends AccountTest {

    @Test
    public void endsTheSessionOnTheServerClearsItHereAndRestartsAtTheLauncher() throws Exception {
        loadStore();
        signUp(uniqueEmail(), uniqueMsisdn());
        // Picks a store other than the app's own id, so a later check can show that sign-out reset
        // the preferred store to internal_app_id.
        ContextHelper.setBusinessPreferredStore(app(), "1002"); // the store picked in the store list
        // Saved before sign-out so the server can be asked with the old token afterwards.
        String token = ContextHelper.getUserToken(app());

        SignOutActivity signOut = launch(SignOutActivity.class);

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(StarterActivity.class.getName(), next.getComponent().getClassName());
        // Masks the flags so only new-task and clear-task are compared; any other flags on the
        // intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(ContextHelper.getAuthToken(app()).isPresent());
        assertEquals("", ContextHelper.getUserToken(app()));
        assertNull(ContextHelper.getSessionAccount(app()));
        assertEquals(signOut.getString(R.string.internal_app_id), ContextHelper.getBusinessPreferredStore(app()));
        // Uses the old token against the user endpoint; the server answering with error code E1003
        // shows the session ended there, not only locally.
        Object answer = new RestClient(signOut).getObjectWithAuthorization(
                "/business/order-ahead/" + signOut.getString(R.string.internal_app_id) + "/user", token, Object.class);
        assertEquals("E1003", ((ErrorResponse) answer).getCode());
    }

    @Test
    public void signOutPausedAndResumedStillRestartsAtTheLauncher() {
        loadStore();
        signUp(uniqueEmail(), uniqueMsisdn());
        ContextHelper.setBusinessPreferredStore(app(), "1002");

        // Drives the lifecycle by hand with an extra pause and resume; sign-out must still reach
        // the launcher and clear the token.
        Robolectric.buildActivity(SignOutActivity.class).create().start().resume().pause().resume();

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(StarterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", ContextHelper.getUserToken(app()));
    }
}
