/*
 * Receives the whole list of reward cart items currently selected.
 */
package io.jalrivik.basic.rewards.redeem;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;

import java.util.ArrayList;

interface RewardsSelectedCallback {
    void onRewardsSelected(ArrayList<RewardCartItem> cartItems);
}
