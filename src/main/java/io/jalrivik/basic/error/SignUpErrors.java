/*
 * Turns sign-up failures into AppException values with SI-E codes. The mapper lambda recognizes
 * four server codes and otherwise builds the default sign-up error, which is the only result that
 * receives the throwable. The remaining factories cover empty or invalid form fields, are not
 * reached by the mapper, and read localized messages from the Context.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import com.annimon.stream.function.BiFunction;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.ErrorResponse;

public final class SignUpErrors {


    public static BiFunction<Throwable, ErrorResponse, AppException> signUpResponseErrorMapper(final Context context) {
        return (throwable, errorResponse) -> {
            String errorCode = errorResponse.getCode();
            // Example: "E1103" gives msisdnExistsError with "SI-E-1010". "E1201" needs no Context
            // because invalidCredentialsError uses a literal message. A null code throws
            // NullPointerException from this switch.
            switch (errorCode) {
                case "E1103":
                    return msisdnExistsError(context);
                case "E1114":
                    return invalidMsisdnError(context);
                case "E1102":
                    return accountExistsError(context);
                case "E1201":
                    return invalidCredentialsError();
                default:
                    return defaultSignUpError(context, throwable);
            }
        };
    }

    public static AppException defaultSignUpError(Context context, Throwable throwable) {
        String message = context.getString(R.string.sign_up_default_error_message);
        // The three-argument constructor is used only here, passing the throwable along with the
        // code and message.
        return new AppException("SI-E-1014", message, throwable);
    }

    public static AppException invalidCredentialsError() {
        // A hard-coded English message, unlike the resource-backed messages elsewhere in this
        // class.
        String message = "Username or password was incorrect.";
        return new AppException("SI-E-1008", message);
    }

    public static AppException invalidMsisdnError(Context context) {
        String message = context.getString(R.string.msisdn_invalid);
        return new AppException("SI-E-1011", message);
    }

    public static AppException invalidBirthdayError(Context context) {
        String message = context.getString(R.string.birthday_invalid);
        return new AppException("SI-E-1013", message);
    }

    public static AppException accountExistsError(Context context) {
        String message = context.getString(R.string.already_have_account);
        return new AppException("SI-E-1009", message);
    }

    public static AppException msisdnExistsError(Context context) {
        // Uses the same msisdn_already_exists resource as UserProfileErrors.msisdnExistsUserError,
        // which carries CU-E-1004 instead.
        String message = context.getString(R.string.msisdn_already_exists);
        return new AppException("SI-E-1010", message);
    }

    public static AppException nameEmptyError(Context context) {
        String message = context.getString(R.string.signup_name_empty_error_message);
        return new AppException("SI-E-1001", message);
    }

    public static AppException emailEmptyError(Context context) {
        String message = context.getString(R.string.signup_email_empty_error_message);
        return new AppException("SI-E-1002", message);
    }

    /**
     * Same message as emailEmptyError, so only the code SI-E-1006 tells the two cases apart.
     */
    public static AppException emailEmptyAltError(Context context) {
        String message = context.getString(R.string.signup_email_empty_error_message);
        return new AppException("SI-E-1006", message);
    }

    public static AppException passwordEmptyError(Context context) {
        String message = context.getString(R.string.signup_password_empty_error_message);
        return new AppException("SI-E-1003", message);
    }

    public static AppException weakPasswordError(Context context) {
        String message = context.getString(R.string.signup_password_weak_message);
        return new AppException("SI-E-1004", message);
    }

    public static AppException msisdnEmptyError(Context context) {
        String message = context.getString(R.string.signup_msisdn_empty_error_message);
        return new AppException("SI-E-1005", message);
    }

    public static AppException birthdayEmptyError(Context context) {
        String message = context.getString(R.string.signup_birthday_empty_error_message);
        return new AppException("SI-E-1012", message);
    }
}
