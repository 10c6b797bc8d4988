/*
 * Describes a reward group: a caption, a count, a group id and the ProductDetailResponse entries
 * in that group. getProducts returns the stored list reference, which is null until set.
 */
package io.jalrivik.basic.rest.domain.rewards;

import io.jalrivik.basic.rest.response.ProductDetailResponse;

import java.util.ArrayList;

public class RewardItem {
    private String caption;
    /**
     * Primitive int, 0 when unset; nothing here checks it against the size of products.
     */
    private int count;
    private int groupId;
    private ArrayList<ProductDetailResponse> products;

    public String getCaption() {
        return caption;
    }

    public int getCount() {
        return count;
    }

    public int getGroupId() {
        return groupId;
    }

    public ArrayList<ProductDetailResponse> getProducts() {
        return products;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setProducts(ArrayList<ProductDetailResponse> products) {
        this.products = products;
    }
}
