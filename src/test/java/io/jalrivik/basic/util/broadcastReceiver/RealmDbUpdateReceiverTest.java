/*
 * Opens the burgers screen and starts another catalogue update. It then steps the main looper one
 * task at a time until the update's progress view appears, so a progress shown and hidden within a
 * single idle pass is not missed. After that it advances the looper in 200 ms steps until the view
 * is hidden again, allowing ten seconds for each phase.
 */
package io.jalrivik.basic.util.broadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.ProductsActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class RealmDbUpdateReceiverTest extends OnProductsScreen {

    @Test
    public void catalogueUpdateShowsProgressUntilItCompletes() throws InterruptedException {
        ProductsActivity screen = openBurgers();
        View progress = screen.findViewById(R.id.db_update_progress);
        assertEquals(View.GONE, progress.getVisibility());

        updateCatalogue();
        // The main thread's tasks one at a time, as the device runs them: the update broadcast comes first.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (progress.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            // An idle looper means the background update hasn't posted anything yet, so the test
            // sleeps briefly rather than spinning.
            if (main.isIdle()) Thread.sleep(10);
            else main.runOneTask();
        }
        assertEquals("progress shown", View.VISIBLE, progress.getVisibility());

        end = System.currentTimeMillis() + 10000;
        while (progress.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            // Advances the looper clock by 200 ms and runs whatever is due; the sleep that follows
            // lets the background update move on.
            main.idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        assertEquals("progress hidden once complete", View.GONE, progress.getVisibility());
    }
}
