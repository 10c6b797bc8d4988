/*
 * Checks the variant type chosen in a saved cart item against the cached product and writes any
 * differences into a reorder item set from outside. It then hands that same item to an addon
 * handler when the cached product has addons. The variant type is looked up by SKU, and its name,
 * SKU and price are compared; any difference sets the item to MODIFIED. Both setCartReOrderItem
 * and setBusinessInfo must be called before validate, and the item must already hold variant and
 * variant-type holders, since the checks write into them.
 */
package io.jalrivik.basic.util.helper.reorder.flow;

import android.content.Context;

import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.reorder.CartPriceReOrderChangedItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderChangedItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderProductItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderStatus;

import java.util.List;

public class ProductVariantReOrderHandler implements CartReOrderFlowHandler {

    private CartReOrderProductItem cartReOrderItem;

    /**
     * Used only to pass to the duration price group lookup.
     */
    private Context context;

    /**
     * Supplies the tax display flag, the price groups and the timezone for the price check; a null
     * value makes the price check throw.
     */
    private BusinessInfo businessInfo;

    /**
     * Created once in the constructor and reused, so each validate call re-points it at the
     * current reorder item.
     */
    private ProductAddonReOrderHandler productAddonReOrderHandler;

    public ProductVariantReOrderHandler(Context context) {
        this.context = context;
        productAddonReOrderHandler =  new ProductAddonReOrderHandler();
    }

    /**
     * Linear scan that returns the first type whose SKU equals the cart's, or null when none
     * matches or the cart SKU is null.
     */
    private ProductVariantTypeCache getProductVariantType(List<ProductVariantTypeCache> productVariantTypeCaches
            , String productVariantTypeSku){
        ProductVariantTypeCache productVariantTypeCache = null;
        for(ProductVariantTypeCache productVariantTypeCacheRow : productVariantTypeCaches){
            if(productVariantTypeCacheRow.getSku().equals(productVariantTypeSku)){
                productVariantTypeCache = productVariantTypeCacheRow;
                break;
            }
        }
        return productVariantTypeCache;
    }

    /**
     * Treats a missing storefront configuration as not showing tax-inclusive prices, and lets
     * CommonHelper apply the product's tax percentage under that flag.
     */
    private double getTaxIncludedPrice(ProductCache productCache, double price) {
        boolean showTaxInclusiveProductPrices = false;
        if(businessInfo.getStoreFrontConfigurations()!=null){
            showTaxInclusiveProductPrices = businessInfo.getStoreFrontConfigurations().isShowTaxInclusiveProductPrices();
        }
        return CommonHelper.getTaxIncludedPrice(price,productCache.getTaxPercentage(),showTaxInclusiveProductPrices);
    }

    private void handleProductVariant(ProductCache productCache, CartSingleItem cartSingleItem) {
        // Both the cached variants and the cart item's variant are dereferenced without null
        // checks, so a product or cart item without variants throws here.
        ProductVariantTypeCache productVariantTypeCache = getProductVariantType(productCache.getVariants().getTypes()
                , cartSingleItem.getVariant().getTypeSku());
        // With no matching type, no name, SKU or price checks run, and the variant part of the
        // item is left as built.
        if(productVariantTypeCache != null){
            // Validate type's name, sku,  price
            productVariantTypesValidation(productVariantTypeCache, cartSingleItem, productCache);
        }
    }

    /**
     * Addons are checked only when the cached product has at least one; otherwise this chain never
     * sets the item's addon list.
     */
    private boolean isValidAddonProduct(ProductCache productCache) {
        return productAddonReOrderHandler != null && productCache.getAddOns() != null && productCache.getAddOns().size() > 0;
    }

    private void productVariantTypesValidation(ProductVariantTypeCache productVariantTypeCache, CartSingleItem cartSingleItem, ProductCache productCache) {
       // validate name
       validateVariantName(productVariantTypeCache, cartSingleItem);

       // validate sku
       validateVariantSku(productVariantTypeCache, cartSingleItem);

       // validate price group changes
       validateVariantPrice(productVariantTypeCache, cartSingleItem, productCache);


    }

    private void productVariantValidation(ProductCache productCache, CartSingleItem cartSingleItem) {
        String cartItemVariantLabel = cartSingleItem.getVariant().getLabel();
        String cacheVariantLabel = productCache.getVariants().getName();
        if(!cacheVariantLabel.equals(cartItemVariantLabel)) {
           cartReOrderItem.getVariants().setName(new CartReOrderChangedItem(cartItemVariantLabel,cacheVariantLabel));
           cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);
        }

    }

    private void validateVariantName(ProductVariantTypeCache productVariantTypeCache, CartSingleItem cartSingleItem) {
        String cartItemVariantTypeName = cartSingleItem.getVariant().getTypeName();
        String cacheVariantTypeName = productVariantTypeCache.getName();
        // A differing name is stored as the cart and cache pair; an equal name stores nothing,
        // unlike the product-name check.
        if(!cacheVariantTypeName.equals(cartItemVariantTypeName)) {
           cartReOrderItem.getVariants().getTypes().setName(new CartReOrderChangedItem(cartItemVariantTypeName,cacheVariantTypeName));
           cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);
        }
    }

    private void validateVariantPrice(ProductVariantTypeCache productVariantTypeCache, CartSingleItem cartSingleItem,ProductCache productCache ) {
        double cartItemVariantPrice = cartSingleItem.getVariant().getPrice();

       // The cache price is the promotional amount while its period is valid, otherwise the
       // regular amount, and is then adjusted for tax.
       double cacheVariantPrice = (productVariantTypeCache.getPromotionalPrice() != null && CommonHelper
                                            .validatePromoPeriod(productVariantTypeCache.getPromotionalPrice())) ?
                                            productVariantTypeCache.getPromotionalPrice().getAmount() :
                                            productVariantTypeCache.getPrice().getAmount();
       cacheVariantPrice = getTaxIncludedPrice(productCache, cacheVariantPrice);

       // This group price matters only when no promotion is active; with an active promotion the
       // second candidate equals the first.
       double priceGroupPrice = CartHelper.getDurationGroupPrice(productVariantTypeCache,businessInfo.getDurationBasePriceGroups(),businessInfo.getTimezoneId(), context);

        double priceGroupPromoPrice  =  (productVariantTypeCache.getPromotionalPrice() !=null && CommonHelper.validatePromoPeriod(productVariantTypeCache.getPromotionalPrice())) ?
                getTaxIncludedPrice(productCache, productVariantTypeCache.getPromotionalPrice().getAmount()): getTaxIncludedPrice(productCache, priceGroupPrice);


        // The cache price is checked first, and the group price is considered only when the cache
        // price matches. Example: cart 10.0, cache 10.0 and a tax-adjusted group price of 8.0
        // record "10.0" to "8.0" and MODIFIED. Cart 12.0 against cache 10.0 records "12.0" to
        // "10.0" whatever the group price.
        if(cacheVariantPrice != cartItemVariantPrice) {
           cartReOrderItem.getVariants().getTypes().setPrice(new CartPriceReOrderChangedItem(String.valueOf(cartItemVariantPrice), String.valueOf(cacheVariantPrice)));
           cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);

        }else if(priceGroupPromoPrice != cartItemVariantPrice ){
           cartReOrderItem.getVariants().getTypes().setPrice(new CartPriceReOrderChangedItem(String.valueOf(cartItemVariantPrice), String.valueOf(priceGroupPromoPrice)));
           cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);
        }else {
            // When both candidates match, the unchanged pair is stored, so the type always carries
            // a price after this check.
            cartReOrderItem.getVariants().getTypes().setPrice(new CartPriceReOrderChangedItem(String.valueOf(cartItemVariantPrice), String.valueOf(cacheVariantPrice)));
        }
    }

    private void validateVariantSku(ProductVariantTypeCache productVariantTypeCache, CartSingleItem cartSingleItem) {
       String cartItemVariantSku = cartSingleItem.getVariant().getTypeSku();
       String cacheVariantSku = productVariantTypeCache.getSku();
       if(!cacheVariantSku.equals(cartItemVariantSku)) {
           cartReOrderItem.getVariants().getTypes().setSku(new CartReOrderChangedItem(cartItemVariantSku,cacheVariantSku));
           cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);
       }
    }

    public void setBusinessInfo(BusinessInfo businessInfo){
        this.businessInfo = businessInfo;
    }

    public void setCartReOrderItem(CartReOrderProductItem cartReOrderItem){
        this.cartReOrderItem = cartReOrderItem;
    }

    @Override
    public CartReOrderProductItem validate(ProductCache productCache, CartSingleItem cartSingleItem) {
        // Handle product variant
        handleProductVariant(productCache, cartSingleItem);
        // Handle addon Products
        if(isValidAddonProduct(productCache)){
            // The addon handler writes into and returns the same item, so the caller receives one
            // object either way.
            productAddonReOrderHandler.setCartReOrderItem(cartReOrderItem);
            return productAddonReOrderHandler.validate(productCache,cartSingleItem);
        }
        return cartReOrderItem;
    }
}
