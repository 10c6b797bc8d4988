/*
 * Pairs a cached product summary with a flag saying whether it is favourited. The only constructor
 * needs both values, and either can be replaced later through its setter.
 */
package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;

public class FavouriteProduct {

    /**
     * Exposed as the boolean property favourited through isFavourited and setFavourited.
     */
    private boolean isFavourited;
    private ProductSummaryCache productSummaryCache;

    public FavouriteProduct(ProductSummaryCache productSummaryCache, boolean isFavourited) {
        this.productSummaryCache = productSummaryCache;
        this.isFavourited = isFavourited;
    }

    public ProductSummaryCache getProductSummaryCache() {
        return productSummaryCache;
    }

    public boolean isFavourited() {
        return isFavourited;
    }

    public void setFavourited(boolean favourited) {
        isFavourited = favourited;
    }

    public void setProductSummaryCache(ProductSummaryCache productSummaryCache) {
        this.productSummaryCache = productSummaryCache;
    }
}
