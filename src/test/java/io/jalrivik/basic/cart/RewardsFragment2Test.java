/*
 * Checks the rewards screen for a user who has just signed up. The fragment first shows the enrol
 * prompt, and tapping enrol leads to the points panel and a reward list. The test reads the
 * fragment's binding fields directly and waits until the list adapter is set. It then checks
 * enrolment both in the saved session account and in the customer points returned by the
 * fragment's rewards service.
 */
package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.SignedIn;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;

public class RewardsFragment2Test extends AppTest {

    @Test
    public void newUserEnrolsAndSeesTheirPointsAndTheRewardsList() {
        SignedIn.signUp();
        MainActivity main = launch(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("MAIN_ACTIVITY_FRAG_INTENT", "REWARDS_V2"));
        // The fragment is fetched so its binding and service fields can be read directly.
        RewardsFragment2 rewards = (RewardsFragment2) main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
        // A newly signed-up user has not enrolled yet, so the enrol prompt must be the screen
        // shown first.
        assertTrue(settleUntil(() -> rewards.binding.enrollNowLayout.getVisibility() == View.VISIBLE, 10000));

        rewards.binding.enrollNowButton.performClick();

        // The adapter being set marks the end of loading after enrolment; the visibility checks
        // below rely on that wait.
        assertTrue(settleUntil(() -> rewards.binding.availableRewardsItem.getAdapter() != null, 10000));
        assertEquals(View.VISIBLE, rewards.binding.pointsLayout.getVisibility());
        assertEquals(View.GONE, rewards.binding.enrollNowLayout.getVisibility());
        assertEquals(View.GONE, rewards.binding.noRewardsLayout.getVisibility());
        assertEquals(2, rewards.binding.availableRewardsItem.getAdapter().getItemCount());
        assertTrue(ContextHelper.getSessionAccount(app()).isEnrolledForRewards());
        // blockingGet waits for the server's answer, so enrolment is confirmed remotely as well as
        // in the local session.
        assertTrue(rewards.rewardsService.fetchCustomerPoints().blockingGet().isCustomerEnrolledFoeRewardsProgram());
    }
}
