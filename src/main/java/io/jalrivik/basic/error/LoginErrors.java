/*
 * Maps login server errors to AppException values. mapLoginResponse returns a function that
 * switches on the response code and gives a consumer-not-found or login-failed error, or the
 * generic internal error otherwise. The two password factories are not reached through the mapper
 * and are called directly.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import com.annimon.stream.function.BiFunction;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.ErrorResponse;

public class LoginErrors {

    public static BiFunction<Throwable, ErrorResponse, AppException> mapLoginResponse(Context context) {
        return (e, errorResponse) -> {
            switch (errorResponse.getCode()) {
                case "E1101":
                    return consumerNotFoundError(context);
                case "E1001":
                    // Only E1001 yields the login-failed error. Every other unlisted code falls to
                    // the internal error, which keeps the throwable as cause.
                    return loginFailedError(context);
                default:
                    return AppException.internalError(e, context);
            }
        };
    }

    public static AppException loginFailedError(Context cx) {
        return new AppException("PRC-E-1004",
                cx.getString(R.string.login_E1002));
    }

    public static AppException consumerNotFoundError(Context cx) {
        return new AppException("PRC-E-1003",
                cx.getString(R.string.login_consumer_not_found));
    }

    public static AppException emptyPasswordError(Context cx) {
        return new AppException("PRC-E-1001",
                cx.getString(R.string.recover_account_empty_password));
    }

    public static AppException mismatchPasswordError(Context cx) {
        return new AppException("PRC-E-1002",
                cx.getString(R.string.recover_account_mismatch_password));
    }

}
