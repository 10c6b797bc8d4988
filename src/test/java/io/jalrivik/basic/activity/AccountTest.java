package io.jalrivik.basic.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the account tests: the store data loaded as the launcher loads it, a new account signed up through the
 * app's sign-up service, and the one-time codes the stand-in server "sends" (it prints them to standard output).
 */
abstract class AccountTest extends AppTest {
    static final String PASSWORD = "secret123";
    private static final List<String> DELIVERED = Collections.synchronizedList(new ArrayList<>());

    static {
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("[merchant stand-in]")) DELIVERED.add(line);
                super.println(line);
            }
        });
    }

    /** A device has an id (its serial here), which the auth calls send; Robolectric's is "unknown". */
    @Before
    public void deviceId() {
        ReflectionHelpers.setStaticField(android.os.Build.class, "SERIAL", "device-" + System.nanoTime());
    }

    /** Opens the launcher and waits until the store data is loaded (business info, multi-store flag). */
    static StarterActivity loadStore() {
        StarterActivity starter = launch(StarterActivity.class);
        View buttons = starter.findViewById(R.id.buttonSet);
        assertTrue("store data loaded", settleUntil(() -> buttons.getVisibility() == View.VISIBLE, 10000));
        return starter;
    }

    /** The last code the stand-in server delivered to the address, or null. */
    static String codeFor(String to) {
        return delivered(" code for ", to);
    }

    /** The last password reset link the stand-in server e-mailed to the address, or null. */
    static String linkFor(String to) {
        return delivered(" link for ", to);
    }

    private static String delivered(String kind, String to) {
        String found = null;
        synchronized (DELIVERED) {
            for (String line : DELIVERED) {
                Matcher m = Pattern.compile(kind + Pattern.quote(to) + ": (\\S+)$").matcher(line);
                if (m.find()) found = m.group(1);
            }
        }
        return found;
    }

    static String uniqueEmail() {
        return "user" + System.nanoTime() + "@mail.test";
    }

    static String uniqueMsisdn() {
        String n = String.valueOf(System.nanoTime());
        return "+1" + n.substring(n.length() - 10);
    }

    /** Signs a new account up through the app's sign-up service (the session is stored as the app stores it). */
    static String signUp(String email, String msisdn) {
        SignInActivity signIn = launch(SignInActivity.class);
        signIn.signInService.signUp("Ann", "", email, PASSWORD, msisdn, "", false, false).blockingGet();
        return email;
    }
}
