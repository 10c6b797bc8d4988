/*
 * Represents a cart entry made of several single items. It builds one from a purchase-order bundle
 * by converting each purchase entry with CartSingleItem.from.
 */
package io.jalrivik.basic.util.helper.dao;

import com.annimon.stream.Stream;

import io.jalrivik.basic.rest.domain.PurchaseOrderBundledItem;

import java.util.List;

public class CartBundledItem extends CartItem {
    private String bundleId;
    private String bundleName;
    private String bundledLineItemId;
    private List<CartSingleItem> purchases;
    private float price;
    private boolean isUseBundlePrice;

    /**
     * Replaces the SINGLE_ITEM default inherited from CartItem, so every bundle created here,
     * including through from, reports BUNDLED_ITEM.
     */
    public CartBundledItem() {
        super();
        setItemType(CartItemType.BUNDLED_ITEM);
    }

    /**
     * Copies only the bundle id, the bundled line item id, the use-bundle-price flag and the
     * converted entries. bundleName, price and all inherited fields such as quantity, tax and
     * currency stay at null, 0 or false until they are set later.
     */
    public static CartBundledItem from(PurchaseOrderBundledItem bundledItem) {
        // Converts the entries in their original order into a new list, so a bundle with three
        // entries yields three CartSingleItem objects in the same sequence.
        final List<CartSingleItem> cartItems = Stream.of(bundledItem.getPurchaseEntries())
        .map(CartSingleItem::from)
        .toList();

        CartBundledItem item = new CartBundledItem();
        item.setBundleId(bundledItem.getProductBundleId());
        item.setBundledLineItemId(bundledItem.getBundledLineItemId());
        item.setPurchases(cartItems);
        item.setUseBundlePrice(bundledItem.isUseBundlePrice());

        return item;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getBundledLineItemId() {
        return bundledLineItemId;
    }

    public float getPrice() {
        return price;
    }

    public List<CartSingleItem> getPurchases() {
        return purchases;
    }

    public boolean isUseBundlePrice() {
        return isUseBundlePrice;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setBundledLineItemId(String bundledLineItemId) {
        this.bundledLineItemId = bundledLineItemId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPurchases(List<CartSingleItem> purchases) {
        this.purchases = purchases;
    }

    public void setUseBundlePrice(boolean useBundlePrice) {
        isUseBundlePrice = useBundlePrice;
    }
}
