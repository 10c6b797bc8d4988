/*
 * Sends the user to the pre-order screen by calling showPreOrder on the hosting activity, which
 * must be a MainActivity.
 */
package io.jalrivik.basic.cart;

import android.view.View;

import io.jalrivik.basic.activity.MainActivity;

class RewardsActionClickListener implements View.OnClickListener {
    final RewardsFragment rewardsFragment;

    RewardsActionClickListener(RewardsFragment rewardsFragment) {
        this.rewardsFragment = rewardsFragment;
    }

    @Override
    public void onClick(
            View v
    ) {
        ((MainActivity) rewardsFragment.getActivity()).showPreOrder();
    }
}
