/*
 * Maps payment server errors to AppException values, mostly PaymentException. mapPaymentResponse
 * first parses the HTTP status from the response. A 4xx status switches on the server code, a 5xx
 * status gives a server error, and any other status gives the generic internal error.
 * mapTransactionFailure ignores its inputs and always yields the transaction failed error.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import com.annimon.stream.function.BiFunction;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.ErrorResponse;

public class PaymentErrors {

    public static AppException invalidDropOffError(Context cx) {
        return new AppException("E20001",
                cx.getString(R.string.invalid_drop_off_number));
    }

    public static BiFunction<Throwable, ErrorResponse, AppException> mapPaymentResponse(Context context) {
        return (e, errorResponse) -> {
            // The status arrives as a string, so a null or non-numeric value makes parseInt throw
            // NumberFormatException before any mapping happens.
            int httpStatus = Integer.parseInt(errorResponse.getHttpStatusCode());
            // For example, status "404" with code E20002 gives invalidDropOffNumberError. Status
            // "503" gives paymentServerError whatever the code, and status "302" falls to the
            // internal error.
            if (httpStatus >= 400 && httpStatus <= 499) {
                switch (errorResponse.getCode()) {
                    case "E6021":
                        return aprivaNotSupportedError(context);
                    case "E6022":
                        return aprivaValidationError(context);
                    case "E6023":
                        return aprivaValidationFailedError(context);
                    // E20001 and E20002 share the drop-off message, but E20001 returns a plain
                    // AppException while E20002 returns a PaymentException.
                    case "E20002":
                        return invalidDropOffNumberError(context);
                    case "E20003":
                        return deliveryGatewayError(context);
                    case "E20001":
                        return invalidDropOffError(context);
                    default:
                        // Unlisted 4xx codes keep the throwable as cause; the 5xx path drops it.
                        return paymentInternalError(e, context);
                }
            } else if (httpStatus >= 500 && httpStatus <= 599) {
                return paymentServerError(context);
            } else {
                return AppException.internalError(e, context);
            }
        };
    }

    public static BiFunction<Throwable, ErrorResponse, AppException> mapTransactionFailure(Context context) {
        return (e, errorResponse) -> transactionFailedError(context);
    }

    public static AppException paymentServerError(Context cx) {
        // Uses the same text as the generic internal error but is typed as a PaymentException with
        // its own code.
        return new PaymentException("PAY-E-1005",
                cx.getString(R.string.internal_error));
    }

    public static AppException transactionFailedError(Context cx) {
        return new PaymentException("PAY-E-1006",
                cx.getString(R.string.failed_to_do_transaction));
    }

    public static AppException aprivaNotSupportedError(Context cx) {
        return new PaymentException("PAY-E-1001",
                cx.getString(R.string.checkout_payment_apriva_not_supported));
    }

    public static AppException aprivaValidationError(Context cx) {
        return new PaymentException("PAY-E-1002",
                cx.getString(R.string.checkout_payment_apriva_validation_error));
    }

    public static AppException aprivaValidationFailedError(Context cx) {
        // Uses the same message as the factory above, so only the code tells the two apart.
        return new PaymentException("PAY-E-1003",
                cx.getString(R.string.checkout_payment_apriva_validation_error));
    }

    public static AppException invalidDropOffNumberError(Context cx) {
        return new PaymentException("E20002",
                cx.getString(R.string.invalid_drop_off_number));
    }

    public static AppException deliveryGatewayError(Context cx) {
        return new PaymentException("E20003",
                cx.getString(R.string.genric_delivery_gateway_error));
    }

    public static AppException paymentInternalError(Throwable e, Context cx) {
        return new PaymentException("PAY-E-1004",
                cx.getString(R.string.internal_error), e);
    }

}
