/*
 * Receives the variant picked for a reward product.
 */
package io.jalrivik.basic.rewards.redeem;

import io.jalrivik.basic.util.helper.dao.CartItemVariant;

interface VariantCallback {
    void onVariantSelected(CartItemVariant cartItemVariant);
}
