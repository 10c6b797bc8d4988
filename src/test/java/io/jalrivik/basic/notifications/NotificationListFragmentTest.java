/*
 * Both tests sign up, place a cash order through the SignedIn helper, and open the main screen
 * with SHOW_NOTIFICATIONS set. They then wait up to ten seconds for that order's "received"
 * message. The first checks that the ready message, the ready status and the topics tab are shown
 * as well. The second shifts the default time zone so the message's local hour is 15 and checks
 * its twelve-hour display.
 */
package io.jalrivik.basic.notifications;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.SignedIn;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.response.CheckoutResponse;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.Test;

public class NotificationListFragmentTest extends AppTest {

    @Test
    public void signedInUserReadsTheMessagesAboutTheirOrderUntilItIsReady() throws Exception {
        // The store has the order ready as soon as it accepts it (README: the stand-in's preparation delay).
        System.setProperty("standin.merchant.preparationDelaySecs", "0");
        SignedIn.signUp();
        CheckoutResponse order = SignedIn.placeCashOrder("p-cola", "cola-base", 1);

        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("SHOW_NOTIFICATIONS", true));
        // The expected text is built from the order number the checkout returned, so it matches
        // only this order's message.
        String message = "Order " + order.getOrderNumber() + " has been received";
        assertTrue(settleUntil(() -> findText(main, message) != null, 10000));
        // Checked without waiting, because once "received" is on screen the ready message must
        // already be there too, given the zero delay set above.
        assertNotNull(findText(main, "Order " + order.getOrderNumber() + " is ready to collect"));
        assertNotNull(findText(main, main.getString(R.string.my_purchases_screen_order_status_ready)));
        assertNotNull(findText(main, main.getString(R.string.user_notifications_topics_tab_title)));
    }

    @Test
    public void anAfternoonMessageShowsItsTimeOnTheTwelveHourClock() throws Exception {
        // The stand-in stamps messages with the local time, here 15:xx whatever the hour in UTC.
        int offset = 15 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Shifts the zone so the local hour is 15. For example, UTC hour 2 gives offset 13
        // (UTC+13), while UTC hour 0 gives 15, which wraps to -9 so the offset stays within
        // -9..+14.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        SignedIn.signUp();
        CheckoutResponse order = SignedIn.placeCashOrder("p-cola", "cola-base", 1);

        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("SHOW_NOTIFICATIONS", true));
        assertTrue(settleUntil(() -> findText(main, "Order " + order.getOrderNumber() + " has been received") != null, 10000));
        String date = ((TextView) main.findViewById(R.id.notificationDate)).getText().toString();
        // Both 03 and 04 PM are accepted, in case the hour turns over between setting the zone and
        // stamping the message.
        assertTrue(date, date.matches(".* 0[34]:\\d\\d PM"));
    }
}
