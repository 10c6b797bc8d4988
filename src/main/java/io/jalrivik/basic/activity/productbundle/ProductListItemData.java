/*
 * Holds one row of the bundle list: a product's full details and the quantity chosen for it, which
 * starts at 0. equals and hashCode both use both fields. canEqual lets a subclass refuse equality
 * with this class.
 */
package io.jalrivik.basic.activity.productbundle;

import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;

public class ProductListItemData {
    private int quantity;
    private ProductFullDetailsCache productDetails;

    public ProductFullDetailsCache getProductDetails() {
        return productDetails;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setProductDetails(ProductFullDetailsCache productDetails) {
        this.productDetails = productDetails;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ProductListItemData;
    }

    public int getQuantity() {
        return this.quantity;
    }

    /**
     * Equality includes quantity, unlike the diff callback, which identifies rows by product ID
     * alone.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProductListItemData)) return false;
        final ProductListItemData other = (ProductListItemData) o;
        // The check runs on the other object, so equality holds only when both sides accept each
        // other.
        if (!other.canEqual((Object) this)) return false;
        if (this.getQuantity() != other.getQuantity()) return false;
        final Object this$productDetails = this.getProductDetails();
        final Object other$productDetails = other.getProductDetails();
        if (this$productDetails == null ? other$productDetails != null : !this$productDetails.equals(other$productDetails))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are combined with multiplier 59, and 43 stands in for null details; quantity 2
        // with null details gives (1*59+2)*59+43 = 3642.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getQuantity();
        final Object $productDetails = this.getProductDetails();
        result = result * PRIME + ($productDetails == null ? 43 : $productDetails.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ProductListItemData(quantity=" + this.getQuantity() + ", productFullDetailsCache=" + this.getProductDetails() + ")";
    }
}
