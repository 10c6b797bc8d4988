/*
 * Converts stock errors returned for a cart into display items for the products that ran short.
 * getCartStockItems walks the error list and keeps only insufficient-stock errors. For each one it
 * reads a product id and a variant SKU from the correlation id, then looks up the cached product
 * through the BusinessCacheHelper. getCartStockItem then fills a CartStockItem with the product's
 * first image and name. It also adds the variant's price, using the promotional amount when that
 * is within its period, with tax applied and formatted as currency.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;

import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.response.ErrorMessage;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.dao.CartStockItem;

import java.util.ArrayList;
import java.util.List;

public class CartStockHelper {

    private BusinessCacheHelper businessCacheHelper;

    /**
     * The cache helper supplies every product lookup, so it must already hold the products named
     * in the errors.
     */
    public CartStockHelper(BusinessCacheHelper businessCacheHelper) {
        this.businessCacheHelper = businessCacheHelper;
    }

    private CartStockItem getCartStockItem(String productId, String variantId, ProductCache productCache, Context context) {

        CartStockItem cartStockItem = new CartStockItem();
        cartStockItem.setProductId(productId);
        cartStockItem.setVariantId(variantId);

        // An image URL is set only for a valid cache entry that has at least one image; otherwise
        // the item's image stays unset.
        if (productCache.isValid()) {
            if (productCache.getImages().size() > 0)
                cartStockItem.setImageUrl(productCache.getImages().get(0).getVal());
        }

        // Price stays 0 when no variant SKU matches, and that 0 is still passed through tax and
        // formatting. If several variants match, the last one wins.
        double price = 0;

        for (ProductVariantTypeCache variantType : productCache.getVariants().getTypes()) {
            if (variantType.getSku().equals(variantId)) {
                // The promotional amount replaces the regular price only when a promotion exists
                // and validatePromoPeriod accepts its dates.
                price = (!(variantType.getPromotionalPrice() == null) && CommonHelper.validatePromoPeriod(variantType.getPromotionalPrice())) ?
                        variantType.getPromotionalPrice().getAmount() :
                        variantType.getPrice().getAmount();
            }
        }

        price = getTaxIncludedPrice(productCache, price, context);

        cartStockItem.setPrice(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(price))));
        cartStockItem.setProductName(productCache.getName());

        return cartStockItem;
    }

    /**
     * Reads the business's tax-inclusive setting from the context and passes it on, so
     * CommonHelper decides whether the tax percentage is added.
     */
    private double getTaxIncludedPrice(ProductCache product, double variantPrice, Context context) {

        boolean taxInclusivePrice = BusinessHelper.isBusinessTaxInclusive(context);
        double finalPrice = CommonHelper.getTaxIncludedPrice(variantPrice, product.getTaxPercentage(), taxInclusivePrice);

        return finalPrice;
    }

    /**
     * Returns one item per insufficient-stock error, in error order. Errors of other types are
     * skipped, and an empty error list gives an empty result.
     */
    public List<CartStockItem> getCartStockItems(Context context, List<ErrorMessage> errors) {

        List<CartStockItem> cartStockItems = new ArrayList<>();

        for (ErrorMessage currentError : errors) {
            if (currentError.getType().equals(ErrorMessage.ErrorMessageType.PRODUCT_STOCK_INSUFFICIENT)) {

                // The pipe is escaped because split takes a regular expression. The correlation id
                // "p1|v2" yields productId "p1" and variantId "v2"; an id with no pipe throws on
                // index 1.
                String[] correspondingValues = currentError.getCorrelationId()
                        .split("\\|");

                final String productId = correspondingValues[0];
                String variantId = correspondingValues[1];

                ProductCache productCache = businessCacheHelper.getProduct(productId);

                CartStockItem cartStockItem = getCartStockItem(productId, variantId, productCache, context);
                cartStockItems.add(cartStockItem);
            }
        }

        return cartStockItems;
    }

}
