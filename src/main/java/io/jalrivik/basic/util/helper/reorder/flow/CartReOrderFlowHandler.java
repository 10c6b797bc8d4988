/*
 * Declares one reorder validation step: it compares a cached product with a saved cart item and
 * returns the reorder result.
 */
package io.jalrivik.basic.util.helper.reorder.flow;

import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderProductItem;

public interface CartReOrderFlowHandler {

    public CartReOrderProductItem validate(ProductCache productCache, CartSingleItem cartSingleItem);

}
