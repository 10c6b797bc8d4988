/*
 * A Lombok data class that holds the list of campaign pages for the rewards pager.
 */
package io.jalrivik.basic.util.helper.dao;

import io.jalrivik.basic.util.helper.dao.rewards.CampaignViewSwiper;

import java.util.ArrayList;

import lombok.Data;

/**
 * One page per rewards campaign.
 */
@Data
public class RewardsViewPagerListView {
    private ArrayList<CampaignViewSwiper> campaignViews;
}
