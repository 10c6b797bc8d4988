/*
 * Compares the price of a product in the local cart with the price the server reports for
 * reordering it. A cart item's unit total is its variant price plus each addon price. The reorder
 * total parses new-price strings for the variant and for every addon subtype, and counts a missing
 * price as zero. findCartItem searches the single items and the purchases inside bundles from
 * CartHelper, and isPriceChanged compares the two totals.
 */
package io.jalrivik.basic.util.cart;

import android.content.Context;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.reorder.CartAddonReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartAddonSubTypesReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartAddonTypeReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartPriceReOrderChangedItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderProductItem;

import java.util.ArrayList;
import java.util.List;

public class CartReorderUtil {

    /**
     * Unit total only, with no quantity applied; for example, variant 5.0 with addons 1.5 and 0.5
     * gives 7.0.
     */
    public static double getSingleItemTotal(CartSingleItem cartSingleItem) {

        double totalPrice = cartSingleItem.getVariant().getPrice();
        for (CartItemAddon cartItemAddon : cartSingleItem.getAddons()) {
            totalPrice += cartItemAddon.getPrice();
        }
        return totalPrice;
    }

    /**
     * Prices arrive as strings and are parsed with Double.valueOf, so a non-numeric string throws
     * NumberFormatException; for example, variant "4.50" with subtypes "1.00" and a null price
     * gives 5.5.
     */
    public static double getReOrderTotal(CartReOrderProductItem item) {

        double totalPrice = 0;

        // Variant
        totalPrice += Double.valueOf(item.getVariants().getTypes().getPrice() != null ?
                item.getVariants().getTypes().getPrice().getNewPrice() : "0");

        //Addons
        List<CartAddonReOrderItem> addons = item.getAddons();

        // A null or empty addon list leaves the total at the variant price alone.
        if (addons != null && addons.size() > 0) {
            for (CartAddonReOrderItem addon : addons) {
                List<CartAddonTypeReOrderItem> addonTypes = addon.getTypes();
                for (CartAddonTypeReOrderItem cartAddonTypeReOrderItem : addonTypes) {
                    // Only subtypes carry addon prices, so an addon type with no subtypes adds
                    // nothing.
                    if (cartAddonTypeReOrderItem.getSubtypes().size() > 0) {
                        List<CartAddonSubTypesReOrderItem> subtypes = cartAddonTypeReOrderItem.getSubtypes();
                        if (subtypes.size() > 0) {
                            for (CartAddonSubTypesReOrderItem cartAddonSubTypesReOrderItem : subtypes) {
                                CartPriceReOrderChangedItem addonPrices = cartAddonSubTypesReOrderItem.getPrice();
                                totalPrice += Double.valueOf(addonPrices.getNewPrice() != null ?
                                        addonPrices.getNewPrice() : "0");

                            }
                        }
                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * Requires the product to be in the cart as a non-redeemed item, because findCartItem's null
     * result is passed straight into getSingleItemTotal.
     */
    public static boolean isPriceChanged(CartReOrderProductItem item, Context context) {

        CartSingleItem cartSingleItem = findCartItem(item, context);
        // The cart side is the unit total, matching the server side. The != test is exact, so even a
        // rounding-level difference reports a price change.
        double cartTotal = getSingleItemTotal(cartSingleItem);
        double serverTotal = getReOrderTotal(item);
        return cartTotal != serverTotal;
    }

    /**
     * The loop never stops early, so the last non-redeemed item with a matching product id wins;
     * returns null when none matches.
     */
    public static CartSingleItem findCartItem(CartReOrderProductItem item, Context context) {

        ArrayList<CartSingleItem> cartItems = CartHelper.getItems(context);
        List<CartBundledItem> cartBundledItems = CartHelper.getBundledItems(context);
        // Flattens each bundle's purchases into the same list so bundled products are matched too;
        // the cast through the raw Function lets the flattened stream be added as CartSingleItem
        // elements.
        cartItems.addAll(Stream.of(cartBundledItems)
                .flatMap((Function) ((Function<CartBundledItem, Stream>) cartBundledItem -> Stream.of(cartBundledItem.getPurchases())))
                .toList());
        CartSingleItem cartSingleItem = null;
        for (CartSingleItem cartItem : cartItems) {
            if (!cartItem.isRedeemedItem() && cartItem.getProductId().equals(item.getProductId())) {
                cartSingleItem = cartItem;
            }
        }
        return cartSingleItem;
    }
}
