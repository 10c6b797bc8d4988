/*
 * Builds order-related AppException values, all of them SimpleAppException with REW-E codes. The
 * mapper's lambda sends server codes "E9000" through "E9003" to specific factories and any other
 * code to the generic order error. orderIdEmptyError is not reached by the mapper and is meant to
 * be called directly.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import com.annimon.stream.function.BiFunction;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.ErrorResponse;

public class OrderErrors {

    public static BiFunction<Throwable, ErrorResponse, AppException> orderResponseErrorMapper(Context context) {
        return (throwable, errorResponse) -> {
            String errorCode = errorResponse.getCode();

            // Worked case: "E9002" yields orderNotFoundError with "REW-E-1003", so the REW
            // numbering does not follow the server code order. A null code throws
            // NullPointerException here.
            switch (errorCode) {
                case "E9000":
                    return orderNotBelongToUserError(context);
                case "E9001":
                    return expiredOrderError(context);
                case "E9002":
                    return orderNotFoundError(context);
                case "E9003":
                    return orderAlreadyUsedError(context);
                default:
                    return genericOrderError(context);
            }
        };
    }

    public static AppException orderNotBelongToUserError(Context context) {
        String message = context.getString(R.string.dialog_box_message_for_order_not_belongs_to_user);
        return new SimpleAppException("REW-E-1002", message);
    }

    public static AppException orderIdEmptyError(Context context) {
        // Unlike the other factories, this message is a fixed English literal rather than a string
        // resource, so it is not localized.
        return new SimpleAppException("REW-E-1001", "Please enter your order ID");
    }

    public static AppException expiredOrderError(Context context) {
        String message = context.getString(R.string.dialog_box_message_for_expired_orders);
        return new SimpleAppException("REW-E-1004", message);
    }

    public static AppException orderNotFoundError(Context context) {
        String message = context.getString(R.string.dialog_box_message_for_order_not_found);
        return new SimpleAppException("REW-E-1003", message);
    }

    public static AppException orderAlreadyUsedError(Context context) {
        String message = context.getString(R.string.dialog_box_message_for_already_used_orderID);
        return new SimpleAppException("REW-E-1005", message);
    }

    /**
     * Shares its message resource with UserProfileErrors.somethingWentWrongError but carries code
     * REW-E-1006.
     */
    public static AppException genericOrderError(Context context) {
        String message = context.getString(R.string.something_went_wrong_scenario);
        return new SimpleAppException("REW-E-1006", message);
    }
}
