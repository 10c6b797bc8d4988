/*
 * Opens the cart when the rewards screen's cart fab is tapped, by calling showCart on the hosting
 * activity, which must be a MainActivity.
 */
package io.jalrivik.basic.cart;

import android.view.View;

import io.jalrivik.basic.activity.MainActivity;

class CartFabClickListener implements View.OnClickListener {
    final RewardsFragment rewardsFragment;

    CartFabClickListener(RewardsFragment rewardsFragment) {
        this.rewardsFragment = rewardsFragment;
    }

    @Override
    public void onClick(
            View v
    ) {
        ((MainActivity) rewardsFragment.getActivity()).showCart();
    }
}
