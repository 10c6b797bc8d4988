/*
 * Builds the checkout entry for a bundle from a cart bundle. It copies the bundle id, quantity,
 * line-item id and note, and converts each purchased single item with CheckoutItem.from, keeping
 * the cart's order. Lombok's @Data supplies getters, setters, equals, hashCode and toString.
 */
package io.jalrivik.basic.rest.domain;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import io.jalrivik.basic.util.helper.dao.CartBundledItem;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import java.util.List;

import lombok.Data;

@Data
public class CheckoutBundledItem {
    private String productBundleId;
    private String bundledLineItemId;
    private String note;
    private int quantity;
    private List<CheckoutItem> purchases;

    /**
     * Every nested purchase goes through CheckoutItem.from, so that method's preconditions hold
     * for each purchase: a non-null variant, and a non-null name on each addon.
     */
    public static CheckoutBundledItem from(CartBundledItem cartBundledItem) {
        CheckoutBundledItem checkoutBundledItem = new CheckoutBundledItem();
        checkoutBundledItem.setProductBundleId(cartBundledItem.getBundleId());
        checkoutBundledItem.setQuantity(cartBundledItem.getQuantity());
        checkoutBundledItem.setBundledLineItemId(cartBundledItem.getBundledLineItemId());
        checkoutBundledItem.setNote(cartBundledItem.getNote());
        checkoutBundledItem.setPurchases(Stream.of(cartBundledItem.getPurchases())
                .map((Function<CartSingleItem, CheckoutItem>) CheckoutItem::from)
                .toList());
        return checkoutBundledItem;
    }
}
