/*
 * Mutable pair of a reward id and a third-party external id, with plain accessors and no base
 * class.
 */
package io.jalrivik.basic.rest.request;

public class RedeemableRewards {

    /**
     * A boxed Long, so null can mean unset.
     */
    private Long rewardsId;
    private String thirdPartyExternalId;

    public Long getRewardsId() {
        return rewardsId;
    }

    public String getThirdPartyExternalId() {
        return thirdPartyExternalId;
    }

    public void setRewardsId(Long rewardsId) {
        this.rewardsId = rewardsId;
    }

    public void setThirdPartyExternalId(String thirdPartyExternalId) {
        this.thirdPartyExternalId = thirdPartyExternalId;
    }
}
