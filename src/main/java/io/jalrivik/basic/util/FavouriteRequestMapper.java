/*
 * Converts a cart line into a request to save it as a consumer favourite. The product name becomes
 * the label; product id, name and image form the product info; the chosen variant's SKU, label and
 * type name form the variant. Each cart addon is copied as its SKU, label and name.
 */
package io.jalrivik.basic.util;

import io.jalrivik.basic.rest.domain.ConsumerFavouriteAddon;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteProductInfo;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteVariant;
import io.jalrivik.basic.rest.request.ConsumerFavouriteProductRequest;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import java.util.ArrayList;

public class FavouriteRequestMapper {
    /**
     * The item must have a non-null variant and addon list, since both are dereferenced; an empty
     * addon list gives an empty addons list in the request.
     */
    public static ConsumerFavouriteProductRequest toFavouriteRequest(CartSingleItem item) {
        ConsumerFavouriteProductRequest favouriteProductRequest = new ConsumerFavouriteProductRequest();
        favouriteProductRequest.setLabel(item.getProductName());

        ConsumerFavouriteProductInfo productInfo = new ConsumerFavouriteProductInfo(item.getProductId(),
                item.getProductName(), item.getImage());
        favouriteProductRequest.setProductInfo(productInfo);

        ConsumerFavouriteVariant variant = new ConsumerFavouriteVariant(item.getVariant().getTypeSku(),
                item.getVariant().getLabel(), item.getVariant().getTypeName());
        favouriteProductRequest.setVariant(variant);

        // A new empty list is set before the loop, which then appends to it through getAddons.
        favouriteProductRequest.setAddons(new ArrayList<>());

        for (CartItemAddon addon : item.getAddons()) {
            ConsumerFavouriteAddon addonRequest = new ConsumerFavouriteAddon(addon.getAddonSku(),
                    addon.getLabel(), addon.getName());
            favouriteProductRequest.getAddons().add(addonRequest);
        }

        return favouriteProductRequest;
    }
}
