/*
 * Maps user-profile, verification and card-on-file server errors to CU-E errors. Each mapper
 * factory returns a lambda that switches on the response code and hands off to the shared static
 * factories below. Every unlisted code ends in somethingWentWrongError. Most results are
 * BasicError, but msisdnExistsUserError builds a plain AppException, and verifyResponseMapper can
 * return a BIS-E error from BusinessErrors. Messages are read from the captured Context each time
 * a mapping runs, not when the mapper is created.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import com.annimon.stream.function.BiFunction;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.ErrorResponse;

public class UserProfileErrors {

    public static BiFunction<Throwable, ErrorResponse, AppException>
    userUpdateResponseMapper(final Context context) {

        return (throwable, errorResponse) -> {
            // A null response code throws NullPointerException from this switch, as in every
            // mapper here.
            String errorCode = errorResponse.getCode();

            switch (errorCode) {
                case "E1123":
                    return passwordMismatchError(context);

                case "E1101":
                    return updateUserDetailsError(context);

                default:
                    return somethingWentWrongError(context);
            }
        };
    }

    public static BiFunction<Throwable, ErrorResponse, AppException>
    userUpdateResponseMapperAlt(final Context context) {

        // Handles exactly the same codes with the same results as userUpdateResponseMapper, so
        // "E1123" gives CU-E-1003 from either.
        return (throwable, errorResponse) -> {
            String errorCode = errorResponse.getCode();

            switch (errorCode) {
                case "E1123":
                    return passwordMismatchError(context);

                case "E1101":
                    return updateUserDetailsError(context);

                default:
                    return somethingWentWrongError(context);
            }
        };
    }

    public static BiFunction<Throwable, ErrorResponse, AppException>
    userCheckResponseMapper(final Context context) {

        return (throwable, errorResponse) -> {
            String errorCode = errorResponse.getCode();

            // Only "E1101" is singled out here. A password mismatch code falls to the generic
            // CU-E-1007 error.
            switch (errorCode) {
                case "E1101":
                    return updateUserDetailsError(context);

                default:
                    return somethingWentWrongError(context);
            }
        };
    }

    public static BiFunction<Throwable, ErrorResponse, AppException>
    verifyResponseMapper(final Context context) {

        return (throwable, errorResponse) -> {
            String errorCode = errorResponse.getCode();

            switch (errorCode) {
                // Business-not-found reuses BusinessErrors, so this mapper can yield BIS-E-1005
                // alongside CU-E codes.
                case "E2101":
                    return BusinessErrors.businessNotFoundError(context);

                case "E1101":
                    return updateUserDetailsError(context);

                default:
                    return somethingWentWrongError(context);
            }
        };
    }

    public static BiFunction<Throwable, ErrorResponse, AppException>
    userResponseErrorMapper(final Context context) {

        return (throwable, errorResponse) -> {
            String errorCode = errorResponse.getCode();

            switch (errorCode) {
                // "E10001" and "E1101" show the same message but map to CU-E-1002 and CU-E-1001
                // respectively, so callers can still tell them apart by code.
                case "E10001":
                    return updateUserDetailsAltError(context);

                case "E1101":
                    return updateUserDetailsError(context);

                // The same server code as the msisdn case in SignUpErrors, but here it returns
                // CU-E-1004.
                case "E1103":
                    return msisdnExistsUserError(context);

                default:
                    return somethingWentWrongError(context);
            }
        };
    }

    public static BiFunction<Throwable, ErrorResponse, AppException>
    secondaryResponseErrorMapper(final Context context) {

        return (throwable, errorResponse) -> {

            final String errorCode = errorResponse.getCode();

            switch (errorCode) {
                // The two card-on-file codes map to CU-E-1005 and CU-E-1006. Any other code,
                // including other E62xx ones, becomes CU-E-1007.
                case "E6207":
                    return cardOnFileNotSupportedError(context);

                case "E6201":
                    return cardOnFileNotFoundError(context);

                default:
                    return somethingWentWrongError(context);
            }
        };
    }

    public static AppException updateUserDetailsError(Context context) {
        String message = context.getString(R.string.update_user_details_request_error_message);
        return new BasicError("CU-E-1001", message);
    }

    public static AppException updateUserDetailsAltError(Context context) {

        String message = context.getString(R.string.update_user_details_request_error_message);
        return new BasicError("CU-E-1002", message);
    }

    public static AppException passwordMismatchError(Context context) {
        String message = context.getString(R.string.password_missmatch_error_message);
        return new BasicError("CU-E-1003", message);
    }

    public static AppException msisdnExistsUserError(Context context) {
        String message = context.getString(R.string.msisdn_already_exists);
        return new AppException("CU-E-1004", message);
    }

    public static AppException cardOnFileNotSupportedError(Context context) {
        final String message = context.getString(R.string.card_on_file_not_supported);
        return new BasicError("CU-E-1005", message);
    }

    public static AppException cardOnFileNotFoundError(Context context) {
        final String message =
                context.getString(R.string.card_on_file_not_found);
        return new BasicError("CU-E-1006", message);
    }

    public static AppException somethingWentWrongError(Context context) {
        String message = context.getString(R.string.something_went_wrong_scenario);
        // Shares its message resource with OrderErrors.genericOrderError but is a BasicError with
        // code CU-E-1007.
        BasicError error = new BasicError("CU-E-1007", message);
        return error;
    }

}
