/*
 * Observes the terms-status check after a sign-up. It holds the sign-up response so an up-to-date
 * result can route the user with it. Its disposable joins the activity's disposables.
 */
package io.jalrivik.basic.activity;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.rest.response.ConsumerTermsResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;

class SignUpResponseObserver implements SingleObserver<ConsumerTermsResponse> {

    final SignUpActivity activity;
    final SignUpResponse response;

    SignUpResponseObserver(final SignUpActivity activity, final SignUpResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess(ConsumerTermsResponse hasUpdated) {
        // Only the up-to-date case routes onward and restores the submit button; any other result
        // leaves the screen unchanged.
        if (hasUpdated.isUpdatedToLatest()) {
            activity.routeAfterSignUp(response);
            activity.showSubmitButton();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged and shown, and the submit button is restored so the user can retry.
        Log.e("SignUpActivity", "An error occurred while completing the request", e);
        // Errors that are not an AppException are wrapped by AppException.internalError before
        // handleResult receives them.
        activity.handleResult(e instanceof AppException ? (AppException) e : AppException.internalError(e, activity));
        activity.showSubmitButton();
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposables.add(d);
    }
}
