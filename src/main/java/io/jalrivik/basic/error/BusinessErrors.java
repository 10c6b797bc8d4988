/*
 * Turns business-level server error responses into AppException values with BIS-E codes and
 * localized messages. The mapper factory returns a lambda that switches on the response code and
 * hands off to one of the static factory methods, which read string resources from the captured
 * Context; three of them also insert the app_name string into a format template. The factories can
 * also be called directly when no server response is involved.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import com.annimon.stream.function.BiFunction;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.ErrorResponse;

public class BusinessErrors {

    public static BiFunction<Throwable, ErrorResponse, AppException>
    businessResponseErrorMapper(final Context context) {

        // Only the response code picks the result: "E2110" becomes "BIS-E-1001", and any unlisted
        // code becomes "BIS-E-1002".
        return (throwable, errorResponse) -> {

            final String errorCode = errorResponse.getCode();

            // A null code makes this String switch throw NullPointerException instead of reaching
            // default.
            switch (errorCode) {
                case "E2103":
                case "E2110":
                    return subscriptionExpiredError(context);

                case "E2111":
                    return businessTerminatedError(context);

                default:
                    return businessServerError(context);
            }
        };
    }

    public static AppException subscriptionExpiredError(Context context){
        final String businessName = context.getString(R.string.app_name);

        final String message = String.format(context.
                getString(R.string.standalone_starter_screen_error_subscription_expired_1), businessName);
        return new AppException("BIS-E-1001", message);
    }

    public static AppException businessServerError(Context context){
        final String message = context.
                getString(R.string.standalone_starter_screen_error_500);
        return new AppException("BIS-E-1002", message);
    }

    public static AppException appUpdateRequiredError(Context context) {
        final String businessName = context.getString(R.string.app_name);
        final String message = String.format(context.
                getString(R.string.app_update_message), businessName);
        return new AppException("BIS-E-1003", message);
    }

    public static AppException businessTerminatedError(Context context) {
        final String businessName = context.getString(R.string.app_name);
        final String message = String.format(context.
                getString(R.string.business_terminated_message), businessName);

        return new AppException("BIS-E-1004", message);
    }

    public static AppException businessNotFoundError(Context context) {
        final String message = context.getString(R.string.business_not_found_error_message);
        return new AppException("BIS-E-1005", message);
    }
}
