/*
 * Opens the burgers screen, then uses Robolectric to mark the active network as down and as up
 * again, broadcasting CONNECTIVITY_ACTION each time. Going down must show the network error view.
 * Coming back must hide it and, since a payment to retry is stored by then, open the incomplete
 * payments screen.
 */
package io.jalrivik.basic.util.broadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.InCompletePaymentsActivity;
import io.jalrivik.basic.activity.ProductsActivity;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;

public class ConnectivityReceiverTest extends OnProductsScreen {

    /** The system's CONNECTIVITY_CHANGE after the network went down or came back. */
    private static void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Changes the state of the network info the manager reports as active, which is what the
        // receiver reads on the broadcast.
        shadowOf(info).setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Gives the main looper 200 ms to deliver the broadcast to the registered receiver.
        settle(200);
    }

    @Test
    public void lostNetworkShowsTheErrorAndItsReturnOffersUnfinishedPayments() {
        ProductsActivity screen = openBurgers();
        View networkError = screen.findViewById(R.id.networkErrorView);
        assertEquals(View.GONE, networkError.getVisibility());
        while (shadowOf(app()).getNextStartedActivity() != null) ;

        // Screens started while opening the products screen were drained just above, so the only
        // screen nextScreen can find later is one started by the network's return.
        network(false);
        assertEquals(View.VISIBLE, networkError.getVisibility());
        assertNotNull(findText(networkError, app().getString(R.string.network_error_no_internet)));

        // The nanoTime suffix makes the payment id unique in each run. It is stored before the
        // network comes back because that return is what must offer it.
        ContextHelper.addRetryPayment(app(), new PaymentRetryItem("PAYCORP" + System.nanoTime(), "request-1", null));
        network(true);
        assertEquals(View.GONE, networkError.getVisibility());
        Intent next = nextScreen(2000);
        assertNotNull(next);
        assertEquals(InCompletePaymentsActivity.class.getName(), next.getComponent().getClassName());
    }
}
