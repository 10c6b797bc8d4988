/*
 * When run, shows the save-card dialog only if the save-card-on-file flow is enabled and the
 * activity's duplicate flag is also set.
 */
package io.jalrivik.basic.activity;

class CheckoutReadyRunnable implements Runnable {
    final CheckoutSuccessActivity activity;

    CheckoutReadyRunnable(CheckoutSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.saveCardOnFileFlowEnabled && activity.saveCardOnFileDuplicate) {
            activity.showSaveCardDialog();
        }
    }
}
