package io.jalrivik.basic.activity.settings;

import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.activity.SignUpActivity;
import io.jalrivik.basic.activity.StarterActivity;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import org.junit.Before;

/** Tests of a signed-in customer's screens: the store data loaded on the launcher, a new customer signed up on the sign-up screen. */
public abstract class Member extends AppTest {
    public static final String PASSWORD = "secret123";

    /** A device has an id for the auth requests' X-Device-Id header; Robolectric's has none. */
    @Before
    public void deviceSerial() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(System.nanoTime()));
    }

    /** Opens the launcher until it has loaded the store data. */
    public static void loadStore() {
        StarterActivity starter = launch(StarterActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        View buttons = starter.findViewById(R.id.buttonSet);
        assertTrue("store data loaded", settleUntil(() -> buttons.getVisibility() == View.VISIBLE, 10000));
    }

    /** Signs a new customer up (the launcher loads the store data first); returns the e-mail (user name). */
    public static String signUp() {
        if (BusinessHelper.getBusinessInfo(app()) == null) loadStore();
        SignUpActivity signUp = launch(SignUpActivity.class);
        String email = "member" + System.nanoTime() + "@example.test";
        ((EditText) signUp.findViewById(R.id.nameEditText)).setText("Sam");
        ((EditText) signUp.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) signUp.findViewById(R.id.passwordEditText)).setText(PASSWORD);
        ((EditText) signUp.findViewById(R.id.msisdnEditText)).setText(msisdn());
        signUp.onRegistrationSubmit(null);
        signUp.onRegistrationSubmit(null);
        assertTrue("signed up", settleUntil(() -> !ContextHelper.getUserToken(app()).isEmpty()
                && ContextHelper.getSessionAccount(app()) != null, 10000));
        return email;
    }

    /** A mobile number no other customer has. */
    public static String msisdn() {
        return String.format("+1555%07d", System.nanoTime() % 10000000L);
    }
}
