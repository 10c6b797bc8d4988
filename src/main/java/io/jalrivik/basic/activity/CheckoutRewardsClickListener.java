/*
 * Starts MainActivity from the checkout success screen and passes the REWARDS_V2 navigation item's
 * string form under the MAIN_ACTIVITY_FRAG_INTENT extra. The checkout activity is not finished by
 * this click.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.util.ContextHelper;

class CheckoutRewardsClickListener implements View.OnClickListener {
    final CheckoutSuccessActivity.DraftPointsObserver owner;

    CheckoutRewardsClickListener(CheckoutSuccessActivity.DraftPointsObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.context, MainActivity.class);
        intent.putExtra("MAIN_ACTIVITY_FRAG_INTENT", ContextHelper.NavigationItem.REWARDS_V2.toString());
        owner.activity.startActivity(intent);
    }
}
