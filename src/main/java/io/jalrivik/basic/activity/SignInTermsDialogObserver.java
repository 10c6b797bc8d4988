/*
 * Observes a single terms-status response during sign-in. An up-to-date result moves on to
 * post-sign-in navigation; otherwise the terms dialog is shown with accept and decline callbacks.
 * Its subscription is added to the activity's subscriptions.
 */
package io.jalrivik.basic.activity;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import io.jalrivik.basic.rest.response.ConsumerTermsResponse;
import io.jalrivik.basic.util.ContextHelper;

class SignInTermsDialogObserver implements SingleObserver<ConsumerTermsResponse> {

    final SignInActivity activity;

    SignInTermsDialogObserver(final SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsumerTermsResponse hasUpdated) {
        if (hasUpdated.isUpdatedToLatest()) {
            activity.navigateAfterSignIn();
        } else {
            // Accepting calls autoSignIn and declining calls onTermsDeclined; the clicked view
            // passed to each lambda is ignored.
            ContextHelper.showTermsAndConditionsDialog(activity.activity, v -> {
                activity.autoSignIn();
            }, v -> {
                activity.onTermsDeclined();
            });
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failure is only logged, and the user sees no prompt or navigation.
        Log.e(SignInActivity.TAG, "An error occurred while completing the request", e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.subscriptions.add(d);
    }
}
