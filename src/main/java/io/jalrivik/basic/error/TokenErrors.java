/*
 * Maps token failures to AppException values with TKN-E codes. Only server code "E1005" gets its
 * own error, and every other response becomes the generic token error. Three factories with fixed
 * English logout messages cover missing token data and need no Context.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import com.annimon.stream.function.BiFunction;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.ErrorResponse;

public class TokenErrors {

    public static BiFunction<Throwable, ErrorResponse, AppException> tokenResponseErrorMapper(Context context) {
        return (throwable, errorResponse) -> {

            // Calling equals on the literal means a null response code falls through to the
            // generic error instead of throwing.
            if ("E1005".equals(errorResponse.getCode())) {
                return starterScreenTokenError(context);
            }

            return tokenGenericError(context);
        };
    }

    public static AppException accessTokenNotFoundError() {
        return new AppException("TKN-E-1004", "Access token not found. Logging you out.");
    }

    public static AppException refreshTokenNotFoundError() {
        return new AppException("TKN-E-1005", "Refresh token not found. Logging you out.");
    }

    public static AppException tokenDataNotFoundError() {
        return new AppException("TKN-E-1003", "Token data not found. Logging you out.");
    }

    public static AppException tokenGenericError(Context context) {
        String message = context.getString(R.string.standalone_starter_screen_error_E1002);
        return new AppException("TKN-E-1001", message);
    }

    public static AppException starterScreenTokenError(Context context) {
        // Same message resource as tokenGenericError. The two differ only in code: TKN-E-1002 here
        // versus TKN-E-1001 there.
        String message = context.getString(R.string.standalone_starter_screen_error_E1002);
        return new AppException("TKN-E-1002", message);
    }
}
