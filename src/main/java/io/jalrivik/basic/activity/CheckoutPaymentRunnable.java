package io.jalrivik.basic.activity;

import e.a.a.b.b_2;

import io.jalrivik.basic.rest.domain.PaymentMethod;

/**
 * Picks the points request by payment type, and the matching observer handles the result.
 */
class CheckoutPaymentRunnable implements Runnable {
    final CheckoutSuccessActivity activity;

    CheckoutPaymentRunnable(CheckoutSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cash-on-collect orders fetch draft points, and every other type fetches reward points.
        // The name match ignores case.
        if (PaymentMethod.CASH_ON_COLLECT.name().equalsIgnoreCase(activity.paymentType)){
            activity.orderService.getDraftPoints(activity.orderTrxId).b(e.a.g.b_2.a()).a(b_2.a()).a(activity.new DraftPointsObserver());
        } else {
            activity.orderService.getRewardPoints(activity.orderTrxId).b(e.a.g.b_2.a()).a(b_2.a()).a(activity.new PaymentObserver());
        }
    }
}
