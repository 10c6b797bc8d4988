/*
 * A guest who only loaded the store opens the notifications screen and waits for the topics tab to
 * list two rows. The test turns on the Offers switch and waits until the adapter marks the first
 * item as selected. It then fetches the topics again with FetchTopicsTask. That fetch must show
 * t-offers subscribed under the system user id stored before the tap, with the switch still on.
 */
package io.jalrivik.basic.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.SignedIn;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.response.TopicsResponse;
import io.jalrivik.basic.topics.TopicsAdapter;
import io.jalrivik.basic.topics2.FetchTopicsTask;
import io.jalrivik.basic.util.ContextHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class TopicsListFragmentTest extends AppTest {

    @Test
    public void guestSubscribesToATopicUnderTheStoredSystemUser() {
        SignedIn.loadStore();
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("SHOW_NOTIFICATIONS", true));
        Fragment notifications = main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
        assertTrue(settleUntil(() -> topics(notifications) != null
                && topics(notifications).binding.listView.getChildCount() == 2, 10000));
        String systemUser = ContextHelper.getNotificationsSystemUserId(app());
        // The guest has no account, so the subscription can only be tied to this stored id, and it
        // must already exist before the tap.
        assertFalse(systemUser.isEmpty());

        View offers = findText(topics(notifications).binding.listView, "Offers");
        // The switch is looked up inside the row that holds the "Offers" label, which is the
        // label's parent.
        SwitchCompat offersSwitch = ((View) offers.getParent()).findViewById(R.id.topicSwitch);
        assertFalse(offersSwitch.isChecked());
        offersSwitch.performClick();

        TopicsAdapter adapter = (TopicsAdapter) topics(notifications).binding.listView.getAdapter();
        assertTrue(settleUntil(() -> adapter.getItem(0).isSelected(), 10000));

        AtomicReference<Object> held = new AtomicReference<>();
        // The task's callback puts its result into held, so the settle loop below can tell when
        // the fetch has finished.
        new FetchTopicsTask(main, held::set).execute("");
        assertTrue(settleUntil(() -> held.get() != null, 10000));
        TopicsResponse now = (TopicsResponse) held.get();
        assertEquals("t-offers", now.getSubscribeTopics().get(0).getId());
        // The same id as before the tap, so subscribing didn't create another system user.
        assertEquals(systemUser, now.getSystemUserId());
        assertTrue(offersSwitch.isChecked());
    }

    /**
     * Returns the first child TopicsListFragment whose binding is set, or null. A fragment not yet
     * bound counts as absent, which keeps the settle loop above waiting.
     */
    private static TopicsListFragment topics(Fragment notifications) {
        for (Fragment f : notifications.getChildFragmentManager().getFragments()) {
            if (f instanceof TopicsListFragment && ((TopicsListFragment) f).binding != null) return (TopicsListFragment) f;
        }
        return null;
    }
}
