/*
 * Product entry of a reorder comparison. It records the product id, the name change, the variant
 * change and the changes for each add-on.
 */
package io.jalrivik.basic.util.helper.reorder;

import java.util.List;

/**
 * This class does not override equals or hashCode, so it uses the Lombok versions from the base
 * class. Two product items with the same status and image are therefore equal even when their
 * productId differs.
 */
public class CartReOrderProductItem extends CartReOrderItem {

    private String productId;
    private CartReOrderChangedItem name;
    private CartVariantReOrderItem variants;
    private List<CartAddonReOrderItem> addons;

    public List<CartAddonReOrderItem> getAddons() {
        return addons;
    }

    public CartReOrderChangedItem getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public CartVariantReOrderItem getVariants() {
        return variants;
    }

    public void setAddons(List<CartAddonReOrderItem> addons) {
        this.addons = addons;
    }

    public void setName(CartReOrderChangedItem name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVariants(CartVariantReOrderItem variants) {
        this.variants = variants;
    }
}
