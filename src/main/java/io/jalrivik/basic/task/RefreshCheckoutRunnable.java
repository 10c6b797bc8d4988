package io.jalrivik.basic.task;

/**
 * Imports the postal codes into Realm on the checkout screen only when that cache is empty.
 */
class RefreshCheckoutRunnable implements Runnable {
    final CheckoutTask screen;

    RefreshCheckoutRunnable(CheckoutTask screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.productCacheHelper.isPostalCodeCacheEmpty()) {
            screen.initRealm();
        }
    }
}
