/*
 * Maps login error responses to AppException values. Two known codes become SIN-E errors with
 * localized messages, and every other code goes to AppException.internalErrorWithMessage.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import com.annimon.stream.function.BiFunction;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.ErrorResponse;

public class LoginErrors2 {

    public static BiFunction<Throwable, ErrorResponse, AppException> loginResponseErrorMapper(final Context context) {
        return (throwable, errorResponse) -> {
            // In this mapper "E1101" means the consumer was not found, while the user profile
            // mappers treat the same code differently.
            String errorCode = errorResponse.getCode();

            switch (errorCode) {
                case "E1101":
                    return consumerNotFoundError(context);
                case "E1001":
                    return loginFailedError(context);
                default:
                    // This is the only branch that passes the throwable and the raw server code
                    // on.
                    return AppException.internalErrorWithMessage(errorResponse.getCode(), throwable, context);
            }
        };

    }

    public static AppException consumerNotFoundError(Context context) {
        String message = context.getString(R.string.login_consumer_not_found);
        return new AppException("SIN-E-1001", message);
    }

    public static AppException loginFailedError(Context context) {
        String message = context.getString(R.string.login_E1002);
        return new AppException("SIN-E-1002", message);
    }
}
