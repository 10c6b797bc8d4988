/*
 * Converts one cart single item into its checkout form: product id, quantity, the variant's SKU as
 * variantId, note, line-item id, and the SKUs of the chosen addons. Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package io.jalrivik.basic.rest.domain;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import java.util.List;

import lombok.Data;

@Data
public class CheckoutItem {
    private String productId;
    private String variantId;
    private List<String> addOnSubTypeIds;
    private int quantity;
    private String lineItemId;
    private String note;

    /**
     * Calls getVariant().getTypeSku() and addon.getName().equals(...), so a null variant or a null
     * addon name throws NullPointerException. Addon SKUs keep cart order. For example, addons
     * named None, Cheese and Bacon give a list holding just the Cheese and Bacon SKUs.
     */
    public static CheckoutItem from(CartSingleItem cartSingleItem) {
        CheckoutItem checkoutItem = new CheckoutItem();
        checkoutItem.setProductId(cartSingleItem.getProductId());
        checkoutItem.setQuantity(cartSingleItem.getQuantity());
        checkoutItem.setVariantId(cartSingleItem.getVariant().getTypeSku());
        checkoutItem.setNote(cartSingleItem.getNote());
        // Skip the "None" placeholder addon
        checkoutItem.setAddOnSubTypeIds(Stream.of(cartSingleItem.getAddons())
                .filter((Predicate<CartItemAddon>) addon -> !addon.getName().equals("None"))
                .map((Function<CartItemAddon, String>) CartItemAddon::getAddonSku)
                .collect(Collectors.toList()));
        checkoutItem.setLineItemId(cartSingleItem.getLineItemId());
        return checkoutItem;
    }
}
