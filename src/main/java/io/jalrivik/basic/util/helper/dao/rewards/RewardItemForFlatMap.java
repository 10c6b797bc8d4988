package io.jalrivik.basic.util.helper.dao.rewards;

import io.jalrivik.basic.rest.response.ProductDetailResponse;

import java.util.ArrayList;

import lombok.Data;

/**
 * One slot of a reward item: an item with count n gives n slots, each with the item's products.
 */
@Data
public class RewardItemForFlatMap {
    private String rewardItemId;
    private String caption;
    private int count;
    private ArrayList<ProductDetailResponse> products;
    private int groupId;

    /**
     * The products the user picks from in this slot.
     */
    public ArrayList<ProductDetailResponse> getGroups() {
        return products;
    }
}
