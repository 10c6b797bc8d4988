/*
 * RxJava single observer that reports to StarterActivity. Any success goes on through
 * navigateAfterTerms, and its response body is never read. Errors reach handleResult as an
 * AppException, wrapped as an internal error when they are not one already. The subscription is
 * added to the activity's disposables.
 */
package io.jalrivik.basic.activity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.rest.response.ConsumerTermsResponse;

/**
 * Result of accepting the latest terms on start: the app goes on as after any terms check.
 */
class ConsumerTermsUpdateObserver implements SingleObserver<ConsumerTermsResponse> {

    final StarterActivity activity;

    ConsumerTermsUpdateObserver(StarterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsumerTermsResponse response) {
        activity.navigateAfterTerms();
    }

    @Override
    public void onError(Throwable e) {
        activity.handleResult(e instanceof AppException ? (AppException) e : AppException.internalError(e, activity));
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposables.add(d);
    }
}
