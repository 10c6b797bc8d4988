/*
 * Ties a single cart entry (a CartSingleItem) to a reward by carrying the reward item id, its
 * group id, a caption and a count. It shares the caption, count and groupId fields with
 * RewardItem, but it references one cart item instead of a list of products.
 */
package io.jalrivik.basic.rest.domain.rewards;

import io.jalrivik.basic.util.helper.dao.CartSingleItem;

public class RewardCartItem {
    private String caption;
    private CartSingleItem cartItem;
    /**
     * count and groupId are primitives and read 0 until they are set.
     */
    private int count;
    private String rewardItemId;
    private int groupId;

    public String getCaption() {
        return caption;
    }

    public CartSingleItem getCartItem() {
        return cartItem;
    }

    public int getCount() {
        return count;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getRewardItemId() {
        return rewardItemId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCartItem(CartSingleItem cartItem) {
        this.cartItem = cartItem;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setRewardItemId(String rewardItemId) {
        this.rewardItemId = rewardItemId;
    }
}
