package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import org.junit.Test;

public class StarterActivityTest extends AppTest {

    @Test
    public void launcherLoadsTheStoreAndContinuesToTheMainScreen() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        StarterActivity starter = launch(StarterActivity.class, launch);

        View buttons = starter.findViewById(R.id.buttonSet);
        assertTrue("store data loaded", settleUntil(() -> buttons.getVisibility() == View.VISIBLE, 10000));
        assertNotNull(BusinessHelper.getBusinessInfo(starter));

        starter.findViewById(R.id.signUpButton).performClick();
        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void continueCreatesAnAccountOnTheServerAndKeepsItsSession() throws Exception {
        StarterActivity starter = launch(StarterActivity.class);
        View buttons = starter.findViewById(R.id.buttonSet);
        assertTrue(settleUntil(() -> buttons.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, starter.findViewById(R.id.continueButton).getVisibility());

        starter.startRegistrationActivity(starter.findViewById(R.id.signUpButton));

        assertNotNull(nextScreen(10000));
        String token = ContextHelper.getUserToken(starter);
        String username = ContextHelper.getSessionAccount(starter).getUsername();
        Object account = new RestClient(starter).getObjectWithAuthorization(
                "/business/order-ahead/" + starter.getString(R.string.internal_app_id) + "/user", token, SessionAccount.class);
        assertEquals(username, ((SessionAccount) account).getUsername());
    }

    @Test
    public void aGuestGoesOnToTheStoreListWithoutAnAccount() {
        StarterActivity starter = launch(StarterActivity.class);
        View buttons = starter.findViewById(R.id.buttonSet);
        assertTrue(settleUntil(() -> buttons.getVisibility() == View.VISIBLE, 10000));

        starter.startGuestLogin(starter.findViewById(R.id.continueButton));

        Intent next = nextScreen(1000);
        assertNotNull(next);
        assertEquals(BusinessStoresActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(starter.isFinishing());
        assertEquals("", ContextHelper.getUserToken(starter));
    }
}
