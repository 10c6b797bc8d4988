/*
 * Wraps one list of RewardsCampaign entries behind a getter and setter; the list is null by
 * default.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.RewardsCampaign;

import java.util.List;

public class RewardsListResponse {

    private List<RewardsCampaign> rewardsList;

    public List<RewardsCampaign> getRewardsList() {
        return rewardsList;
    }

    public void setRewardsList(List<RewardsCampaign> rewardsList) {
        this.rewardsList = rewardsList;
    }
}
