package io.jalrivik.basic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.jalrivik.basic.util.AppProperties;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.merchant.MerchantServer;

/**
 * Base of the app's tests: the stand-in merchant server on the port property.xml names, and a device's part of the
 * work (running the services the app starts, letting main-thread and background work settle, opening started screens).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static MerchantServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        synchronized (AppTest.class) {
            if (server == null && System.getProperty("standin.merchant.running") == null) {
                server = MerchantServer.start(URI.create(AppProperties.apiUrl).getPort());
                System.setProperty("standin.merchant.running", "true");
            }
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs main-thread tasks and started services until the condition holds or the time is up; returns the condition. */
    protected static boolean settleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return condition.getAsBoolean();
    }

    protected static void settle(long millis) {
        settleUntil(() -> false, millis);
    }

    private static void runStartedServices() {
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            ResolveInfo info = app().getPackageManager().resolveService(service, 0);
            if (info == null) continue;
            try {
                Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(app(), screen));
    }

    /** The next screen the app started (with a component), waiting for it up to the given time; null if none. */
    protected static Intent nextScreen(long millis) {
        Intent[] found = new Intent[1];
        settleUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    /** Taps a view as a user does, who can only tap what the screen shows. */
    public static void tap(View view) {
        if (!view.isShown()) throw new AssertionError("not shown: " + view);
        view.performClick();
    }

    /** The visible view whose text is the given text, or null. */
    protected static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }
}
