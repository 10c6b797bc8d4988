/*
 * Receives one RewardCartItem when a reward product has been chosen.
 */
package io.jalrivik.basic.rewards.redeem;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;

interface RewardItemCallback {
    void onRewardItemSelected(RewardCartItem rewardCartItem);
}
