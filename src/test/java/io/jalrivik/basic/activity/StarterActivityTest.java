package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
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
}
