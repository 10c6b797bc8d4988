/*
 * Serializable line item for a promo-code reservation, holding item, product and variant ids, a
 * unit price and a quantity. The static from method builds one from a PurchaseOrderItem, so
 * callers can convert order lines without setting fields one by one.
 */
package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

/**
 * All fields are Strings or primitives, so default Java serialization covers the whole object.
 */
public class PromoCodeReserveLineItem implements Serializable {

    private String itemId;
    private String productId;
    private String variantId;
    private double itemPrice;
    private int quantity;

    public PromoCodeReserveLineItem() {
    }

    public PromoCodeReserveLineItem(String itemId, String productId, String variantId, double itemPrice, int quantity) {
        this.itemId = itemId;
        this.productId = productId;
        this.variantId = variantId;
        this.itemPrice = itemPrice;
        this.quantity = quantity;
    }

    /**
     * Maps lineItemId to itemId, taxExclusivePrice to itemPrice and count to quantity, and passes
     * productId and variantId through unchanged. A null item throws NullPointerException on the
     * first getter call.
     */
    public static PromoCodeReserveLineItem from(PurchaseOrderItem item) {
        return new PromoCodeReserveLineItem(item.getLineItemId(), item.getProductId(), item.getVariantId(), item.getTaxExclusivePrice(), item.getCount());
    }

    public String getItemId() {
        return itemId;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public String getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    @Override
    public String toString() {
        // Reads each value through its getter rather than the field directly.
        return "PromoCodeReserveLineItem(itemId=" + this.getItemId() + ", productId=" + this.getProductId() + ", variantId=" + this.getVariantId() + ", itemPrice=" + this.getItemPrice() + ", quantity=" + this.getQuantity() + ")";
    }
}
