/*
 * Starts redeeming a stamp card. On click it hands the card to the adapter's onRedeem along with a
 * ReserveStampRequestListener that wraps this object. The later reservation steps then reach the
 * card, its view holder and the adapter through this listener's fields.
 */
package io.jalrivik.basic.rewards.redeem;

import android.view.View;

import io.jalrivik.basic.util.helper.dao.rewards.StampCardView;

class RedeemClickListener implements View.OnClickListener {

    final StampCardAdapter owner;
    final StampCardView card;
    final StampCardAdapter.StampCardViewHolder holder;

    RedeemClickListener(final StampCardAdapter stampCardAdapter,
                        final StampCardView stampCardView,
                        final StampCardAdapter.StampCardViewHolder stampCardViewHolder){
        owner = stampCardAdapter;
        card = stampCardView;
        holder = stampCardViewHolder;
    }

    @Override
    public void onClick(View view) {
        owner.onRedeem(card,new ReserveStampRequestListener(this));
    }

}
