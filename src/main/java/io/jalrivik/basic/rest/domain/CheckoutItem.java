package io.jalrivik.basic.rest.domain;

import c.b.a.a.d_2;
import c.b.a.a.e_2;
import c.b.a.g_2;
import c.b.a.j_2;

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
     * Addon filtering matches "None" exactly and case-sensitively. An addon whose name is null
     * throws NullPointerException.
     */
    public static CheckoutItem from(CartSingleItem cartSingleItem) {
        CheckoutItem checkoutItem = new CheckoutItem();
        checkoutItem.setProductId(cartSingleItem.getProductId());
        checkoutItem.setQuantity(cartSingleItem.getQuantity());
        // getVariant() must not be null. Its typeSku becomes variantId.
        checkoutItem.setVariantId(cartSingleItem.getVariant().getTypeSku());
        checkoutItem.setNote(cartSingleItem.getNote());
        // Skip the "None" placeholder addon
        checkoutItem.setAddOnSubTypeIds(j_2.a(cartSingleItem.getAddons())
                .b((e_2<CartItemAddon>) addon -> !addon.getName().equals("None"))
                .b((d_2<CartItemAddon, String>) CartItemAddon::getAddonSku)
                .a(g_2.b()));
        checkoutItem.setLineItemId(cartSingleItem.getLineItemId());
        return checkoutItem;
    }
}
