/*
 * Compares a saved cart item's addons with the cached product's addons and stores the matches,
 * with any name or price differences, into a reorder item supplied from outside. For each cart
 * addon, the cache is walked from addon to type to subtype. Only subtypes whose SKU equals the
 * cart addon's SKU are kept, so types and addons with no match are dropped. The reorder item must
 * be set through setCartReOrderItem before validate, because validate writes into it and returns
 * that same object.
 */
package io.jalrivik.basic.util.helper.reorder.flow;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.reorder.CartAddonReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartAddonSubTypesReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartAddonTypeReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartPriceReOrderChangedItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderChangedItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderProductItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderStatus;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class ProductAddonReOrderHandler implements CartReOrderFlowHandler {

    /**
     * Reorder item shared with the calling handler; the price check can raise its status to
     * MODIFIED, and validate replaces its addon list.
     */
    private CartReOrderProductItem cartReOrderItem;

    /**
     * Builds the subtype entry as pairs of old cart value and new cache value, where a null new
     * value marks an unchanged name. A different name is recorded but leaves the status alone,
     * while a different price also sets the status to MODIFIED.
     */
    private CartAddonSubTypesReOrderItem changeAddonSubTypeChanged(ProductAddOnSubTypeCache addOnSubTypeCache, CartItemAddon cartAddon) {
        CartAddonSubTypesReOrderItem cartAddonSubTypesReOrderItem = new CartAddonSubTypesReOrderItem();
        String subTypeCacheName = addOnSubTypeCache.getName();
        String cartAddonSubTypeName = cartAddon.getSubTypeName();
        if(!subTypeCacheName.equals(cartAddonSubTypeName)) {
            cartAddonSubTypesReOrderItem.setName(new CartReOrderChangedItem(cartAddonSubTypeName,subTypeCacheName));
        }else{
            cartAddonSubTypesReOrderItem.setName(new CartReOrderChangedItem(cartAddonSubTypeName,null));
        }
        double cacheAddOnSubTypePrice = addOnSubTypeCache.getPrice().getAmount();
        double cartAddOnPrice = cartAddon.getPrice();
        // Exact double comparison: cart 4.5 against cache 5.0 records the pair "4.5" and "5.0" and
        // marks the item MODIFIED.
        if(cartAddOnPrice != cacheAddOnSubTypePrice) {
            cartAddonSubTypesReOrderItem.setPrice(new CartPriceReOrderChangedItem(String.valueOf(cartAddOnPrice),String.valueOf(cacheAddOnSubTypePrice)));
            cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);
        }else {
            // The price pair is recorded either way, so a matched subtype always carries a price.
            cartAddonSubTypesReOrderItem.setPrice(new CartPriceReOrderChangedItem(String.valueOf(cartAddOnPrice),String.valueOf(cacheAddOnSubTypePrice)));
        }
        return cartAddonSubTypesReOrderItem;
    }

    /**
     * Creates an entry only for a cached addon, and a type only for a cached addon type, that holds
     * a subtype whose SKU matches the cart addon. Each type's name is
     * taken from the cart addon label, not from the cache.
     */
    private List<CartAddonReOrderItem> matchSubAddon(RealmList<ProductAddOnCache> realmAddons,
                                                     CartItemAddon cartAddon){
        List<CartAddonReOrderItem> cartAddonReOrderItems = new ArrayList<>();
        for(ProductAddOnCache productAddonCache:realmAddons){
            CartAddonReOrderItem cartAddonReOrderItem = new CartAddonReOrderItem();
            List<CartAddonTypeReOrderItem> cartReOrderAddonTypeItems = new ArrayList<CartAddonTypeReOrderItem>();
            for (ProductAddOnTypeCache productAddonTypeCache:productAddonCache.getTypes()){
                CartAddonTypeReOrderItem cartAddonTypeReOrderItem = new CartAddonTypeReOrderItem();
                cartAddonTypeReOrderItem.setName(new CartReOrderChangedItem(cartAddon.getLabel(),null));
                List<CartAddonSubTypesReOrderItem> cartAddonSubTypesReOrderItems = new ArrayList<CartAddonSubTypesReOrderItem>();
                for(ProductAddOnSubTypeCache productAddOnSubTypeCache: productAddonTypeCache.getSubTypes()) {
                    if(productAddOnSubTypeCache.getSku().equals(cartAddon.getAddonSku())) {
                        //check with cart addon sub type
                        CartAddonSubTypesReOrderItem cartAddonSubTypesReOrderItem = changeAddonSubTypeChanged(productAddOnSubTypeCache,cartAddon);
                        // Both sides carry the cache SKU, which equals the cart SKU because only
                        // matching subtypes reach this point.
                        cartAddonSubTypesReOrderItem.setSku(new CartReOrderChangedItem(productAddOnSubTypeCache.getSku(),productAddOnSubTypeCache.getSku()));
                        cartAddonSubTypesReOrderItems.add(cartAddonSubTypesReOrderItem);
                    }
                }
                cartAddonTypeReOrderItem.setSubtypes(cartAddonSubTypesReOrderItems);
                // Types, and below them addons, are added only when something under them matched,
                // so a cart addon whose SKU is in no cached subtype contributes nothing.
                if(!cartAddonSubTypesReOrderItems.isEmpty()) {
                    cartReOrderAddonTypeItems.add(cartAddonTypeReOrderItem);
                }
            }
            cartAddonReOrderItem.setTypes(cartReOrderAddonTypeItems);
            if(!cartReOrderAddonTypeItems.isEmpty()) {
                cartAddonReOrderItems.add(cartAddonReOrderItem);
            }
        }
        return cartAddonReOrderItems;
    }

    /**
     * Collects the matches for every cart addon in cart order and replaces the item's addon list
     * with them; a cart item with no addons leaves an empty list. A SKU held by subtypes in two
     * cached addons yields an entry for each.
     */
    private void updateProductAddonReorderChanges(ProductCache productCache, CartSingleItem cartSingleItem){
        RealmList<ProductAddOnCache> realmProductAddons = productCache.getAddOns();
        List<CartAddonReOrderItem> cartAddonReOrderItems = new ArrayList<>();
        // Each cart addon adds an entry only for the cached addon that holds its SKU.
        for(CartItemAddon cartAddon:cartSingleItem.getAddons()){
            cartAddonReOrderItems.addAll(matchSubAddon(realmProductAddons, cartAddon));
        }
        cartReOrderItem.setAddons(cartAddonReOrderItems);
    }

    /**
     * Must be called before validate, which writes into the item set here.
     */
    public void setCartReOrderItem(CartReOrderProductItem cartReOrderItem){
        this.cartReOrderItem = cartReOrderItem;
    }

    @Override
    public CartReOrderProductItem validate(ProductCache productCache, CartSingleItem cartSingleItem) {
        // The cached addon list is iterated without a null check; the variant handler calls this
        // only when that list is present and non-empty.
        updateProductAddonReorderChanges(productCache, cartSingleItem);
        return cartReOrderItem;
    }
}
