/*
 * Wraps a VariantCallback so the dialog closes after a variant is chosen: the wrapped callback
 * runs first, then the dialog is dismissed.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Dialog;

import io.jalrivik.basic.util.helper.dao.CartItemVariant;

class VariantCallbackWithDismiss implements VariantCallback {

    final ProductAdapter adapter;

    final VariantCallback callback;

    final Dialog dialog;

    VariantCallbackWithDismiss(ProductAdapter adapter,
            VariantCallback callback, Dialog dialog) {
        this.adapter = adapter;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onVariantSelected(CartItemVariant variant) {
        callback.onVariantSelected(variant);
        // Because dismissing comes last, the wrapped callback runs while the dialog is still
        // shown.
        dialog.dismiss();
    }
}
