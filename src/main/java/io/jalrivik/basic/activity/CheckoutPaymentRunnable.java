/*
 * Requests reward points for the order's transaction id when run. Cash-on-collect payments draft
 * the points and every other payment type awards them. The request runs on the RxJava io scheduler
 * and delivers its result to the activity's matching observer on the Android main thread.
 */
package io.jalrivik.basic.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.jalrivik.basic.rest.domain.PaymentMethod;

class CheckoutPaymentRunnable implements Runnable {
    final CheckoutSuccessActivity activity;

    CheckoutPaymentRunnable(CheckoutSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The comparison ignores case, and a null paymentType fails it, so that case takes the
        // award branch.
        if (PaymentMethod.CASH_ON_COLLECT.name().equalsIgnoreCase(activity.paymentType)){
            activity.rewardsService.draftPointsForSale(activity.orderTrxId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(activity.new DraftPointsObserver());
        } else {
            activity.rewardsService.awardPointsForSale(activity.orderTrxId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(activity.new AwardPointsObserver());
        }
    }
}
