package io.jalrivik.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.BusinessStoresActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.StarterActivity;

/** Steps of the app's start that other jobs rest on: the launcher's store data, then a store chosen as a guest. */
public final class StoreSteps extends AppTest {
    private StoreSteps() {
    }

    /** Opens the launcher and waits until the store data is loaded and the guest buttons show. */
    public static StarterActivity startApp() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        StarterActivity starter = launch(StarterActivity.class, launch);
        View buttons = starter.findViewById(R.id.buttonSet);
        assertTrue("store data loaded", settleUntil(() -> buttons.getVisibility() == View.VISIBLE, 15000));
        return starter;
    }

    /** Taps the store row at the given place on the store list; returns the screen the app opens next. */
    public static Intent chooseStore(android.app.Activity stores, int row) {
        RecyclerView list = stores.findViewById(R.id.businessStores);
        assertTrue("stores listed", settleUntil(() -> list.getChildCount() > row, 10000));
        list.getChildAt(row).performClick();
        return nextScreen(15000);
    }

    /** Starts the app as a guest and chooses the first store (Downtown, 1002): the home screen's intent. */
    public static Intent openFirstStore() {
        tap(startApp().findViewById(R.id.continueButton));
        Intent next = nextScreen(10000);
        assertEquals(BusinessStoresActivity.class.getName(), next.getComponent().getClassName());
        Intent home = chooseStore(launch(BusinessStoresActivity.class, next), 0);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }
}
