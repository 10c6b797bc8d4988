package io.jalrivik.basic.rest.domain.rewards;

import java.util.ArrayList;

import lombok.Data;

/**
 * A stamp card campaign of the business.
 */
@Data
public class Campaign {
    private String id;
    private String name;
    private String title;
    private String bannerImageUrl;
    private String endDate;
    private Status status;
    private EligibleItem eligibleItems;
    private ArrayList<RewardItem> rewardItems;

    /**
     * Campaign state. Gson reads any other server value as null.
     */
    public enum Status {
        ACTIVE
    }
}
