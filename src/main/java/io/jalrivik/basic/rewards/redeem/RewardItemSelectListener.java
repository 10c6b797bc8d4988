/*
 * Keeps a single-choice selection: each picked reward item replaces the list's contents, so the
 * shared list holds exactly one item after each call.
 */
package io.jalrivik.basic.rewards.redeem;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;

import java.util.ArrayList;

class RewardItemSelectListener implements RewardItemCallback {

    final StampCardAdapter owner;
    final ArrayList items;

    RewardItemSelectListener(final StampCardAdapter stampCardAdapter,
                             final ArrayList itemList){
        owner = stampCardAdapter;
        items = itemList;
    }

    @Override
    public void onRewardItemSelected(RewardCartItem item) {
        items.clear();
        items.add(item);
    }
}
