/*
 * Click listener that casts RewardsFragment2's host to MainActivity and asks it to show the cart.
 */
package io.jalrivik.basic.cart;

import android.view.View;

import io.jalrivik.basic.activity.MainActivity;

class RewardsCartClickListener implements View.OnClickListener {

    final RewardsFragment2 owner;

    RewardsCartClickListener(RewardsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) owner.getActivity()).showCart();
    }
}
