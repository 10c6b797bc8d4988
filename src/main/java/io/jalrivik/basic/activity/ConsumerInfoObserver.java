package io.jalrivik.basic.activity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.rest.response.ConsumerTermsResponse;
import io.jalrivik.basic.util.ContextHelper;

/**
 * Terms check on start for a logged-in user. Up-to-date terms go straight on; otherwise the user
 * accepts them (fetchStoreData) or leaves the app.
 */
class ConsumerInfoObserver implements SingleObserver<ConsumerTermsResponse> {

    final StarterActivity activity;

    ConsumerInfoObserver(StarterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsumerTermsResponse response) {
        if (response.isUpdatedToLatest()) {
            activity.navigateAfterTerms();
        } else {
            ContextHelper.showTermsAndConditionsDialog(activity, v -> activity.fetchStoreData(), v -> activity.finish());
        }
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
