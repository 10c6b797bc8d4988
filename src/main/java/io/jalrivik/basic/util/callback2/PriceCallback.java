/*
 * Callback that reports a price together with a count of order items.
 */
package io.jalrivik.basic.util.callback2;

public interface PriceCallback {
    void onPriceChanged(Double price, int orderItemCount);
}
