/*
 * Tests the launcher screen in two business setups, switched by a system property that one test
 * sets and the After method clears. StoreSteps.startApp supplies a started launcher with the
 * business info loaded. In the default setup the launcher offers sign-up, sign-in and
 * continue-as-guest, and a guest goes on to the store list without a token. With automatic
 * accounts, one tap creates an account on the server and opens the main screen.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.StoreSteps;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import org.junit.After;
import org.junit.Test;

public class StarterActivityTest extends AppTest {
    /**
     * The second test sets this property to "true"; clearing it after each test keeps the next
     * test on the default setup.
     */
    private static final String AUTO_ACCOUNTS = "standin.merchant.autoConsumerAccountCreationEnabled";

    @After
    public void businessAsShipped() {
        System.clearProperty(AUTO_ACCOUNTS);
    }

    @Test
    public void launcherOffersSignUpSignInAndGuestAndAGuestGoesOnToTheStoreList() {
        StarterActivity starter = StoreSteps.startApp();
        assertNotNull(BusinessHelper.getBusinessInfo(starter));

        tap(starter.findViewById(R.id.signUpButton));
        assertEquals(SignUpActivity.class.getName(), nextScreen(1000).getComponent().getClassName());
        // The sign-in entry is found by its shown text rather than by an id.
        tap(findText(starter, "Sign in"));
        assertEquals(SignInActivity.class.getName(), nextScreen(1000).getComponent().getClassName());
        tap(starter.findViewById(R.id.continueButton));

        Intent next = nextScreen(1000);
        assertEquals(BusinessStoresActivity.class.getName(), next.getComponent().getClassName());
        // Continuing as a guest closes the launcher and stores no user token.
        assertTrue(starter.isFinishing());
        assertEquals("", ContextHelper.getUserToken(starter));
    }

    @Test
    public void withAutomaticAccountsContinueCreatesAnAccountOnTheServerAndKeepsItsSession() throws Exception {
        System.setProperty(AUTO_ACCOUNTS, "true");
        StarterActivity starter = StoreSteps.startApp();
        // With automatic accounts the guest button is hidden, and the sign-up button carries the
        // continue text instead.
        assertFalse(starter.findViewById(R.id.continueButton).isShown());
        assertEquals(starter.getString(R.string.standalone_starter_screen_continue_btn_text),
                ((android.widget.Button) starter.findViewById(R.id.signUpButton)).getText().toString());

        tap(starter.findViewById(R.id.signUpButton));

        Intent next = nextScreen(10000);
        // The new account goes straight to the main screen, not to the store list.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String token = ContextHelper.getUserToken(starter);
        String username = ContextHelper.getSessionAccount(starter).getUsername();
        // Reads the user back from the server with the stored token and compares usernames, which
        // proves the account exists there and its session is live.
        Object account = new RestClient(starter).getObjectWithAuthorization(
                "/business/order-ahead/" + starter.getString(R.string.internal_app_id) + "/user", token, SessionAccount.class);
        assertEquals(username, ((SessionAccount) account).getUsername());
    }
}
