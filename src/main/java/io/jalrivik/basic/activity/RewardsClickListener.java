/*
 * Opens MainActivity on the rewards section when clicked, taking the context from the activity
 * held by the given AwardPointsObserver.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.util.ContextHelper;

class RewardsClickListener implements View.OnClickListener {

    final CheckoutSuccessActivity.AwardPointsObserver observer;

    RewardsClickListener(CheckoutSuccessActivity.AwardPointsObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(observer.activity.context, MainActivity.class);
        // MainActivity gets the REWARDS_V2 navigation item as a string under this extra key.
        intent.putExtra("MAIN_ACTIVITY_FRAG_INTENT",
                ContextHelper.NavigationItem.REWARDS_V2.toString());
        observer.activity.startActivity(intent);
    }
}
