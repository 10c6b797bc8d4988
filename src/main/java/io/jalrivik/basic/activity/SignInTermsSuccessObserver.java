/*
 * Observes a terms-status response during sign-in and navigates onward only when the user has
 * accepted the latest terms. Its disposable joins the activity's subscriptions.
 */
package io.jalrivik.basic.activity;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import io.jalrivik.basic.rest.response.ConsumerTermsResponse;

class SignInTermsSuccessObserver implements SingleObserver<ConsumerTermsResponse> {

    final SignInActivity activity;

    SignInTermsSuccessObserver(final SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsumerTermsResponse hasUpdated) {
        // A result that is not up to date does nothing here, unlike SignInTermsDialogObserver,
        // which shows the terms dialog.
        if (hasUpdated.isUpdatedToLatest()) {
            activity.navigateAfterSignIn();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(SignInActivity.TAG, "An error occurred while completing the request", e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.subscriptions.add(d);
    }
}
