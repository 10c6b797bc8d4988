/*
 * Links an item id to a full ProductDetailResponse; direct accessors with no validation, so either
 * field may be null.
 */
package io.jalrivik.basic.rest.domain.rewards;

import io.jalrivik.basic.rest.response.ProductDetailResponse;

public class EligibleProducts {
    private String itemId;
    private ProductDetailResponse product;

    public String getItemId() {
        return itemId;
    }

    public ProductDetailResponse getProduct() {
        return product;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setProduct(ProductDetailResponse product) {
        this.product = product;
    }
}
