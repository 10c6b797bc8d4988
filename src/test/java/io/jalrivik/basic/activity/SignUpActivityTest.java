/*
 * Tests the sign-up form against the live service. The fill helper launches the screen and types a
 * name, an email, a password and a fresh mobile number. The tests then call onRegistrationSubmit
 * twice, because the first call does not register the account. Results are read from the next
 * started screen, the stored session account, field errors and toasts.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignUpActivityTest extends AccountTest {

    /**
     * Each call types a new mobile number, so only the email can make the server refuse the
     * account as taken.
     */
    private static SignUpActivity fill(String email, String password) {
        SignUpActivity signUp = launch(SignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.nameEditText)).setText("Ann");
        ((EditText) signUp.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) signUp.findViewById(R.id.passwordEditText)).setText(password);
        ((EditText) signUp.findViewById(R.id.msisdnEditText)).setText(uniqueMsisdn());
        return signUp;
    }

    @Test
    public void theSecondPressCreatesTheAccountAcceptsTheTermsAndContinuesToTheStoreList() {
        loadStore();
        String email = uniqueEmail();
        SignUpActivity signUp = fill(email, PASSWORD);

        signUp.onRegistrationSubmit(signUp.findViewById(R.id.registerSubmitBtn));
        // One second with no new screen and no session account shows that the first call did not
        // register.
        assertNull("the first press only scrolls", nextScreen(1000));
        assertNull(ContextHelper.getSessionAccount(app()));
        signUp.onRegistrationSubmit(signUp.findViewById(R.id.registerSubmitBtn));

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(BusinessStoresActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(email, ContextHelper.getSessionAccount(app()).getUsername());
        // Finishing sign-up records agreement to the latest terms on the session account.
        assertTrue(ContextHelper.getSessionAccount(app()).isAgreedToLatestTerms());
        // Reads the user back through the screen's own injected service, which proves the stored
        // session works against the server.
        assertEquals(email, signUp.accountUpdateRepository.getConsumerUser().blockingGet().getUsername());
    }

    @Test
    public void aWeakPasswordIsMarkedOnItsFieldAndATakenEmailShowsTheServersError() {
        loadStore();
        SignUpActivity weak = fill(uniqueEmail(), "short");
        // The same two calls are made; the weak password is then marked on its field with code
        // SI-E-1004, which is checked once the error appears.
        weak.onRegistrationSubmit(null);
        weak.onRegistrationSubmit(null);
        EditText password = weak.findViewById(R.id.passwordEditText);
        assertTrue(settleUntil(() -> password.getError() != null, 5000));
        assertEquals(weak.getString(R.string.signup_password_weak_message) + " (SI-E-1004)", password.getError().toString());

        // Registers this email first, so the second form, which has a fresh number, can fail only
        // on the email.
        String taken = signUp(uniqueEmail(), uniqueMsisdn());
        SignUpActivity again = fill(taken, PASSWORD);
        again.onRegistrationSubmit(null);
        again.onRegistrationSubmit(null);
        String expected = again.getString(R.string.already_have_account) + " (SI-E-1009)";
        assertTrue(settleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(nextScreen(100));
    }
}
