/*
 * Runs the app headlessly under Robolectric. main starts a local merchant server on the configured
 * API URL's port, runs this class as a JUnit test, prints any failures and exits with 0 or 1. The
 * test walks up to SCREENS activities, starting from the package's launch intent. For each one it
 * lets the app's work settle, prints the visible views and any showing dialog, then follows the
 * next activity started or, when there is none, taps the first button or list row. settle drives
 * the main looper and the started services between steps.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

import io.jalrivik.basic.util.AppProperties;
import standin.merchant.MerchantServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the stand-in merchant server on the port property.xml names, then the app on Robolectric,
 * the Android host, which creates the manifest's application and launches its launcher activity as a device does.
 * Each screen the app opens is launched in turn and what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Both limits come from the system properties start.screens and start.settle, with defaults of
     * 3 screens and 8000 ms.
     */
    private static final int SCREENS = Integer.getInteger("start.screens", 3);
    private static final long SETTLE_MS = Long.getLong("start.settle", 8000);

    public static void main(String[] args) throws Exception {
        // The port comes from AppProperties.apiUrl so that the app's requests reach this server; a
        // URL without an explicit port gives -1.
        MerchantServer server = MerchantServer.start(URI.create(AppProperties.apiUrl).getPort());
        System.out.println("Merchant server (stand-in) on " + AppProperties.apiUrl);
        // JUnitCore honours the Robolectric runner declared on the class.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Robolectric has already created the manifest's application by the time the test runs.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // A device has an id (the app sends it as X-Device-Id); Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a17e0d1c0ffee00");
        // A null launch intent ends the loop before any screen is built.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; i < SCREENS && intent != null; i++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, postCreate, resume and visible.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle(SETTLE_MS);
            print(activity);
            // Reading from the started-activity queue consumes each entry, so the same screen is
            // not followed twice.
            intent = nextScreen(app);
            // A tap is tried only when the screen started nothing by itself and another screen is
            // still allowed.
            View button = intent == null && i + 1 < SCREENS ? firstButton(activity.getWindow().getDecorView()) : null;
            if (button != null) {
                System.out.println("(taps [" + label(button) + "])");
                button.performClick();
                settle(SETTLE_MS);
                intent = nextScreen(app);
            }
            if (intent != null) System.out.println("-> opens " + intent.getComponent().getShortClassName());
        }
    }

    private static Intent nextScreen(Application app) {
        // Intents with no component, such as implicit ones, are skipped because they can't be
        // turned into a class to launch.
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(app).getNextStartedActivity();
        return intent;
    }

    /** The first visible button or tappable row (a store in a list), the one a person starting the app taps. */
    private static View firstButton(View view) {
        // A hidden view prunes its whole subtree; the search is depth-first in child order, so the
        // first match in tree order wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        // A disabled view is not returned, but its children are still searched.
        if (view.isEnabled() && (view instanceof Button || view.getParent() instanceof RecyclerView)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View button = firstButton(((ViewGroup) view).getChildAt(i));
                if (button != null) return button;
            }
        }
        return null;
    }

    /** A button's text, or the first text a row shows. */
    private static CharSequence label(View view) {
        // Buttons are TextViews, so they answer with their own text, even when it is empty.
        if (view instanceof TextView) return ((TextView) view).getText();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Empty text from a child is passed over in favour of the next child.
                CharSequence text = label(((ViewGroup) view).getChildAt(i));
                if (text != null && text.length() > 0) return text;
            }
        }
        return null;
    }

    /**
     * Lets the app's main-thread and background work (server calls, caching) run for a while, and runs the
     * services it starts, as the device would.
     */
    static void settle(long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        // The loop runs for the full wall-clock time even if the app goes idle early.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                ResolveInfo info = app.getPackageManager().resolveService(service, 0);
                // A started service that the package manager can't resolve is dropped.
                if (info == null) continue;
                Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
                // Each started service gets a fresh instance that runs onCreate and one
                // onStartCommand with flags 0 and start id 1.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            // The short sleep lets background threads progress between main-looper passes.
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== Screen " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
        // Only the most recently created dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  Dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
    }

    private static void print(View view, String indent) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText and Button are tested before TextView because both extend it.
        if (view instanceof EditText) {
            System.out.println(indent + "[field] " + ((EditText) view).getText() + " (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof Button) {
            System.out.println(indent + "[button] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children print at the same indent, so each window's output is flat.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
