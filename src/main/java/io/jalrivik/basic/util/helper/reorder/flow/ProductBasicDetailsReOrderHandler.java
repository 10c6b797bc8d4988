/*
 * Starts the reorder check for one cart item. It builds a fresh reorder item, records product ID
 * and name differences and the first cached image, then hands the same item to a variant handler,
 * which may in turn pass it to an addon handler. Business info must be set before validate,
 * because the variant price check reads it.
 */
package io.jalrivik.basic.util.helper.reorder.flow;

import android.content.Context;

import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderChangedItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderProductItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderStatus;
import io.jalrivik.basic.util.helper.reorder.CartVariantReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartVariantTypeReOrderItem;

public class ProductBasicDetailsReOrderHandler implements CartReOrderFlowHandler {

    /**
     * Replaced with a new object on every validate call, so an item returned earlier is not
     * written by a later call.
     */
    private CartReOrderProductItem cartReOrderItem;
    private ProductVariantReOrderHandler productVariantReOrderHandler;
    private BusinessInfo businessInfo;

    public ProductBasicDetailsReOrderHandler(Context context){
        productVariantReOrderHandler = new ProductVariantReOrderHandler(context);
    }

    /**
     * Creates the variant and variant-type holders up front because the variant checks write into
     * getVariants().getTypes() without null checks.
     */
    private void getCartReOrderItem(){
        cartReOrderItem = new CartReOrderProductItem();
        CartVariantReOrderItem cartVariantReOrderItem = new CartVariantReOrderItem();
        CartVariantTypeReOrderItem cartVariantTypeReOrderItem = new CartVariantTypeReOrderItem();
        cartVariantReOrderItem.setTypes(cartVariantTypeReOrderItem);
        cartReOrderItem.setVariants(cartVariantReOrderItem);
    }

    private void handleBasicValidations(ProductCache productCache, CartSingleItem cartSingleItem){
        // Status starts UNMODIFIED, and later checks here and in the chained handlers only ever
        // set MODIFIED, so one difference anywhere marks the whole item.
        cartReOrderItem.setStatus(CartReOrderStatus.UNMODIFIED);

        //check for image
        if (productCache.getImages().size() > 0) {
            // Only the first cached image is used; with no images the image stays unset.
            cartReOrderItem.setImage(productCache.getImages().get(0).getVal());
        }

        // check for product ID change
        cartReOrderItem.setProductId(cartSingleItem.getProductId());
        if(!cartSingleItem.getProductId().equals(productCache.getProductId())){
            cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);
        }
        // check for the product name changes
        validateProductName(productCache, cartSingleItem);
    }

    private void validateProductName(ProductCache productCache, CartSingleItem cartSingleItem) {
        String productCacheName = productCache.getName();
        String cartSingleItemName = cartSingleItem.getProductName();
        // A null cached name throws here; an equal name is stored with a null new value to mark it
        // unchanged.
        if(!productCacheName.equals(cartSingleItemName)) {
           cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);
           cartReOrderItem.setName(new CartReOrderChangedItem(cartSingleItemName,productCacheName));
        }else {
           cartReOrderItem.setName(new CartReOrderChangedItem(cartSingleItemName,null));
        }
    }
    /**
     * Passed on to the variant handler on each validate, so it must be set first.
     */
    public void setBusinessInfo(BusinessInfo businessInfo){
        this.businessInfo = businessInfo;
    }

    @Override
    public CartReOrderProductItem validate(ProductCache productCache, CartSingleItem cartSingleItem) {
        getCartReOrderItem();
        handleBasicValidations(productCache, cartSingleItem);
        if(productVariantReOrderHandler != null){
            productVariantReOrderHandler.setCartReOrderItem(cartReOrderItem);
            productVariantReOrderHandler.setBusinessInfo(businessInfo);
            return productVariantReOrderHandler.validate(productCache,cartSingleItem);
        }
        return cartReOrderItem;
    }
}
