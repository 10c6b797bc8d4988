/*
 * Maps mobile number verification failures to AppException values with MNV-E codes. It uses the
 * same string resources as the ENV-E mapper but different server codes: E1105 for the exceeded
 * case, and E1106, E1107, E1108 and E1113 in the switch. mapVerifyErrorWithNumber returns the
 * retry message for anything but E1105, and mapMobileNumberResponse falls back to the validation
 * failure message. All factories except emptyNumberError share code MNV-E-1002.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import com.annimon.stream.function.BiFunction;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.ErrorResponse;

public class MobileNumberErrors {

    public static BiFunction<Throwable, ErrorResponse, AppException> mapVerifyErrorWithNumber(Context context, String mobileWithPrefix) {
        return (e, errorResponse) -> {
            // Comparing from the constant side sends a null code to the retry fallback instead of
            // throwing.
            if ("E1105".equals(errorResponse.getCode())) {
                return verificationExceededError(context, mobileWithPrefix);
            }
            return retrySuccessError(context, e);
        };
    }

    public static BiFunction<Throwable, ErrorResponse, AppException> mapMobileNumberResponse(Context context) {
        return (e, errorResponse) -> {
            // A null code makes this string switch throw a NullPointerException rather than reach
            // the default.
            switch (errorResponse.getCode()) {
                case "E1106":
                    return notValidError(context);
                case "E1107":
                    return expiredVerificationError(context);
                case "E1108":
                    return retryExceededError(context);
                case "E1113":
                    return notVerifiedHeaderError(context);
                default:
                    return validateSuccessError(context, e);
            }
        };
    }

    /**
     * Keeps the throwable as cause; among these factories only this one and validateSuccessError
     * do so.
     */
    public static AppException retrySuccessError(Context cx, Throwable e) {
        return new AppException("MNV-E-1002",
                cx.getString(R.string.mobile_number_retry_verifiy_success),
                e);
    }

    public static AppException verificationExceededError(Context cx, String mobileWithPrefix) {
        // The number fills the resource string's format slot; if the string has none,
        // String.format drops the number without error.
        return new AppException("MNV-E-1002",
                String.format(cx.getString(R.string.mobile_number_verification_exceeded),
                        mobileWithPrefix));
    }

    public static AppException validateSuccessError(Context cx, Throwable e) {
        return new AppException("MNV-E-1002",
                cx.getString(R.string.mobile_number_failed_to_validate_success),
                e);
    }

    public static AppException notValidError(Context cx) {
        return new AppException("MNV-E-1002",
                cx.getString(R.string.mobile_number_verification_not_valid));
    }

    public static AppException expiredVerificationError(Context cx) {
        return new AppException("MNV-E-1002",
                cx.getString(R.string.mobile_number_verification_might_expired));
    }

    public static AppException retryExceededError(Context cx) {
        return new AppException("MNV-E-1002",
                cx.getString(R.string.mobile_number_verification_retry_exceeded));
    }

    public static AppException emptyNumberError(Context cx) {
        return new AppException("MNV-E-1001",
                cx.getString(R.string.purchase_mobile_number_empty_error));
    }

    public static AppException notVerifiedHeaderError(Context cx) {
        return new AppException("MNV-E-1002",
                cx.getString(R.string.purchase_mobile_number_not_verified_header));
    }

}
