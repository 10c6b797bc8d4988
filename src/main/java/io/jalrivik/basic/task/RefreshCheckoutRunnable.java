package io.jalrivik.basic.task;

/**
 * Reloads Realm data on the checkout screen only when the product cache needs a refresh.
 */
class RefreshCheckoutRunnable implements Runnable {
    final CheckoutTask screen;

    RefreshCheckoutRunnable(CheckoutTask screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.productCacheHelper.needsRefresh()) {
            screen.initRealm();
        }
    }
}
