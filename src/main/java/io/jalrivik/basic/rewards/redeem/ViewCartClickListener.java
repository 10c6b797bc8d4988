/*
 * Opens the cart from the success dialog, reaching the adapter's context through three owner hops.
 * That context must be a MainActivity for the cast to succeed.
 */
package io.jalrivik.basic.rewards.redeem;

import android.view.View;

import io.jalrivik.basic.activity.MainActivity;

class ViewCartClickListener implements View.OnClickListener {

    final ReserveStampCallback owner;

    ViewCartClickListener(final ReserveStampCallback cb){
        owner = cb;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) owner.owner.owner.owner.context).showCart();

    }
}
