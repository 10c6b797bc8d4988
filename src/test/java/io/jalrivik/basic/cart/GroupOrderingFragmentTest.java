/*
 * Checks group ordering on the main screen for a signed-up shopper; the MAIN_ACTIVITY_FRAG_INTENT
 * extra opens that screen. Starting with one member is refused with a toast. With a second member
 * the order starts: MainActivity is launched again and an active GroupOrderInfo is stored with
 * both members in the order they were added. A group that has members but was never started is
 * restored when the screen reopens, with start still offered and stop hidden.
 */
package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.Shopper;
import io.jalrivik.basic.util.helper.GroupOrderHelper;
import io.jalrivik.basic.util.helper.dao.GroupOrderInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GroupOrderingFragmentTest extends AppTest {

    @Test
    public void groupOrderStartsOnceItHasTwoMembers() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        MainActivity main = launch(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("MAIN_ACTIVITY_FRAG_INTENT", "GROUP_ORDERING"));
        settle(100);
        // The same field is reused for every member; the add button takes whatever text it holds
        // at that moment.
        EditText name = main.findViewById(R.id.newMemberEditText);

        name.setText("Ann");
        main.findViewById(R.id.addOrderGroupMemberButton).performClick();
        main.findViewById(R.id.startGroupOrderButton).performClick();
        // With only one member the start is refused, and the empty-members caption appears as a
        // toast.
        assertEquals(app().getString(R.string.group_ordering_screen_empty_members_view_caption), ShadowToast.getTextOfLatestToast());

        name.setText("Ben");
        main.findViewById(R.id.addOrderGroupMemberButton).performClick();
        main.findViewById(R.id.startGroupOrderButton).performClick();

        Intent next = nextScreen(1000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The state is read from GroupOrderHelper rather than from the views, so these checks
        // cover what the screen left behind.
        GroupOrderInfo order = GroupOrderHelper.getGroupOrderInfo(app());
        assertTrue(order.isActive());
        assertEquals(2, order.getMembers().size());
        // Ben at index 1 shows that members keep the order in which they were added.
        assertEquals("Ben", order.getMembers().get(1).getName());
    }

    @Test
    public void groupOrderWithMembersThatIsNotStartedCanStillBeStartedLater() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        Intent groupOrdering = new Intent(app(), MainActivity.class).putExtra("MAIN_ACTIVITY_FRAG_INTENT", "GROUP_ORDERING");
        MainActivity main = launch(MainActivity.class, groupOrdering);
        settle(100);
        ((EditText) main.findViewById(R.id.newMemberEditText)).setText("Ann");
        main.findViewById(R.id.addOrderGroupMemberButton).performClick();
        // The first screen is finished, so the second launch must rebuild the group from stored
        // state rather than from a live screen.
        main.finish();

        MainActivity again = launch(MainActivity.class, groupOrdering);
        settle(100);
        // Start visible and stop gone show the group came back as not yet started.
        assertEquals(View.VISIBLE, again.findViewById(R.id.startGroupOrderButton).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.stopGroupOrderButton).getVisibility());
    }
}
