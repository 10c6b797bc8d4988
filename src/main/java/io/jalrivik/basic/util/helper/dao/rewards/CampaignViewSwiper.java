package io.jalrivik.basic.util.helper.dao.rewards;

import java.util.ArrayList;

import lombok.Data;

/**
 * The stamp cards shown on one campaign page.
 */
@Data
public class CampaignViewSwiper {
    private ArrayList<StampCardView> stampCardViews;
}
