/*
 * Represents one product line in a cart, with its variant and add-ons, and builds itself from a
 * purchase-order item through from. CartBundledItem.from calls this factory for each entry of a
 * bundle, so the fields it leaves unset are also unset inside bundles.
 */
package io.jalrivik.basic.util.helper.dao;

import io.jalrivik.basic.rest.domain.PurchaseOrderItem;

import java.util.List;

public class CartSingleItem extends CartItem {
    private String productId;
    private String lineItemId;
    private String productName;
    private CartItemVariant variant;
    private List<CartItemAddon> addons;

    /**
     * Maps the variant price, name and id onto the variant's price, label and typeSku, and copies
     * product id, line item id, the alcoholic flag and the count into quantity. productName,
     * addons, tax, image, currency, owners and note are not filled, so they read as null or 0
     * afterwards, and itemType stays SINGLE_ITEM.
     */
    public static CartSingleItem from(PurchaseOrderItem singlePurchase) {

        CartItemVariant variant = new CartItemVariant();
        variant.setPrice(singlePurchase.getVariantPrice());
        variant.setLabel(singlePurchase.getVariantName());
        variant.setTypeSku(singlePurchase.getVariantId());

        CartSingleItem item = new CartSingleItem();

        item.setProductId(singlePurchase.getProductId());

        item.setLineItemId(singlePurchase.getLineItemId());

        item.setVariant(variant);

        item.setQuantity(singlePurchase.getCount());

        item.setAlcoholicProduct(singlePurchase.isAlcoholicProduct());

        return item;
    }

    public List<CartItemAddon> getAddons() {
        return addons;
    }

    public String getLineItemId() {
        return lineItemId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public CartItemVariant getVariant() {
        return variant;
    }

    public void setAddons(List<CartItemAddon> addons) {
        this.addons = addons;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


    public void setVariant(CartItemVariant variant) {
        this.variant = variant;
    }

    /**
     * Labels the output CartItem{ and reads inherited fields through their getters. Add-ons print
     * through each CartItemAddon.toString, itemType is not printed, and alcoholicProduct appears
     * quoted, as 'true' or 'false'.
     */
    @Override
    public String toString() {
        return "CartItem{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", quantity=" + getQuantity() +
                ", tax=" + getTax() +
                ", variant=" + variant +
                ", addons=" + addons +
                ", image='" + getImage() + '\'' +
                ", currency='" + getCurrency() + '\'' +
                ", owners=" + getOwners() +
                ", isRedeemedItem=" + isRedeemedItem() +
                ", reservationId='" + getReservationId() + '\'' +
                ", lineItemId='" + lineItemId + '\'' +
                ", note='" + getNote() + '\'' +
                ", alcoholicProduct='" + isAlcoholicProduct() + '\'' +
                '}';
    }
}
