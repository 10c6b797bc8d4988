/*
 * Exercises the sign-in screen against the live services. Each test signs a fresh account up, then
 * fills the email and password fields and submits through the activity's own handler. The
 * inherited helpers launch, nextScreen and settleUntil wait for the next started intent or for a
 * toast. Success is judged by the next screen, the stored token and the session account. Failures
 * are judged by the toast text with its code suffix and by the absence of any next screen.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.model.TokenData;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInActivityTest extends AccountTest {

    /**
     * Launches the screen with the caller's intent and types the credentials. It then calls
     * onSignInSubmit directly with the submit button as its view, so no click listener is
     * involved.
     */
    private static SignInActivity submit(Intent intent, String email, String password) {
        SignInActivity signIn = launch(SignInActivity.class, intent);
        ((EditText) signIn.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) signIn.findViewById(R.id.passwordEditText)).setText(password);
        signIn.onSignInSubmit(signIn.findViewById(R.id.registerSubmitBtn));
        return signIn;
    }

    @Test
    public void signsInAndContinuesToTheStoreListWithASessionTheServerAccepts() {
        loadStore();
        String email = signUp(uniqueEmail(), uniqueMsisdn());
        // Sign-up already leaves a token; it is kept so the test can show that sign-in replaced it
        // rather than keeping the old one.
        String before = ContextHelper.getAuthToken(app()).get().getAccessToken();

        SignInActivity signIn = submit(new Intent(app(), SignInActivity.class), email, PASSWORD);

        // Waits up to 10 seconds for the activity to start another screen; null here would mean
        // sign-in never completed.
        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(BusinessStoresActivity.class.getName(), next.getComponent().getClassName());
        // With no target from the caller, the store list is told it came from sign-in by this
        // extra, whose value equals its own key.
        assertEquals("STORE_ACTIVITY_SIGN_IN_FRAG_INTENT", next.getStringExtra("STORE_ACTIVITY_SIGN_IN_FRAG_INTENT"));
        TokenData token = ContextHelper.getAuthToken(app()).get();
        assertNotEquals(before, token.getAccessToken());
        assertEquals(email, ContextHelper.getSessionAccount(app()).getUsername());
        // Asks the server for the user through the screen's own injected service, which proves the
        // new session is accepted there.
        assertEquals(email, signIn.storeService.getConsumerUser().blockingGet().getUsername());
    }

    @Test
    public void aTargetFromTheCallerOpensTheMainScreenOnItEvenForSeveralStores() {
        loadStore();
        String email = signUp(uniqueEmail(), uniqueMsisdn());
        // The caller names the CART target; sign-in is expected to pass it on to the main screen
        // under MAIN_ACTIVITY_FRAG_INTENT.
        Intent intent = new Intent(app(), SignInActivity.class).putExtra("SIGN_IN_ACTIVITY_FRAG_INTENT", "CART");

        submit(intent, email, PASSWORD);

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CART", next.getStringExtra("MAIN_ACTIVITY_FRAG_INTENT"));
    }

    @Test
    public void aWrongPasswordOrAnUnknownUserShowsTheServersErrorAndStaysOnTheForm() {
        loadStore();
        String email = signUp(uniqueEmail(), uniqueMsisdn());
        // Clearing both tokens lets the later empty-token check show that the failed sign-in
        // stored nothing, rather than seeing what sign-up left.
        ContextHelper.clearAuthToken(app());
        ContextHelper.clearUserToken(app());

        SignInActivity signIn = submit(new Intent(app(), SignInActivity.class), email, "wrong1234");
        // The toast is the localized message followed by the server's code in parentheses, so a
        // change to either one breaks the match.
        String wrong = signIn.getString(R.string.login_E1002) + " (SIN-E-1002)";
        assertTrue(settleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.registerSubmitBtn).getVisibility());
        assertEquals("", ContextHelper.getUserToken(app()));

        submit(new Intent(app(), SignInActivity.class), "nobody" + System.nanoTime() + "@mail.test", PASSWORD);
        String unknown = signIn.getString(R.string.login_consumer_not_found) + " (SIN-E-1001)";
        assertTrue(settleUntil(() -> unknown.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A short 100 ms wait is enough to show that neither failure started another screen.
        assertNull(nextScreen(100));
    }
}
