/*
 * Turns checkout server errors into AppException values shown to the user. The map methods return
 * functions of a throwable and a server error response that switch on the response code and pick a
 * factory. Each factory pairs a fixed code with a localized string, and the ErrorWithDetails
 * factories also carry a list of ErrorMessage entries. mapCheckoutResponse and
 * mapCheckoutServerResponse handle some of the same codes differently, so which one a caller uses
 * decides the result.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import com.annimon.stream.function.BiFunction;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.ErrorMessage;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.Collections;
import java.util.List;

public class CheckoutErrors {

    /**
     * Unlisted codes fall to checkoutFailedError, which keeps the server's own message and the
     * original throwable. A null code makes the string switch throw a NullPointerException.
     */
    public static BiFunction<Throwable, ErrorResponse, AppException> mapCheckoutResponse(Context cx) {
        return (e, errorResponse) -> {
            switch (errorResponse.getCode()) {
                case "E4001":
                    return deliveryAreaNotFoundError(cx);
                case "E3004":
                // These five codes all yield the same inventory item error, so which one the
                // server sent is not kept.
                case "E3001":
                case "E3006":
                case "E3003":
                case "E3002":
                    return inventoryItemNotFoundError(cx);
                case "E20000":
                    return unsupportedDeliveryAreaError(cx);
                case "E20003":
                    return checkoutDeliveryGatewayError(cx);
                case "E2115":
                    return businessInactiveError(cx);
                default:
                    return checkoutFailedError(e, errorResponse.getMessage());
            }
        };
    }

    public static AppException checkoutFailedError(Throwable e, String message) {
        return new AppException("PUR-E-1004", message, e);
    }

    public static AppException paymentDeclinedError(Context cx) {
        return new AppException("PUR-E-1005",
                cx.getString(R.string.checkout_payment_apriva_payment_failed_message));
    }

    public static AppException inventoryItemNotFoundError(Context cx) {
        return new AppException("PUR-E-1001",
                cx.getString(R.string.checkout_inventory_item_not_found_txt));
    }

    public static AppException deliveryAreaNotFoundError(Context cx) {
        return new AppException("PUR-E-1002",
                cx.getString(R.string.checkout_delivery_area_not_found_txt));
    }

    public static AppException unsupportedDeliveryAreaError(Context cx) {
        // Keeps the server code E20000 as the app code, unlike the PUR-E codes used elsewhere
        // here.
        return new AppException("E20000",
                cx.getString(R.string.unsupported_deleivery_area));
    }

    /**
     * Returns a PaymentException, so any caller that checks for that subtype treats this checkout
     * failure as a payment error.
     */
    public static AppException checkoutDeliveryGatewayError(Context cx) {
        return new PaymentException("E20003",
                cx.getString(R.string.genric_delivery_gateway_error));
    }

    public static AppException businessInactiveError(Context cx) {
        return new AppException("E2115",
                cx.getString(R.string.business_not_active_message));
    }

    public static BiFunction<Throwable, ErrorResponse, AppException> mapCheckoutServerResponse(Context cx) {
        return (e, errorResponse) -> {
            // Codes shared with mapCheckoutResponse map differently here. E3006 gives a stock
            // error carrying the server's error messages, E3001 a screen-not-found error and E3004
            // a not-disable error. Unlisted codes become the generic internal error.
            switch (errorResponse.getCode()) {
                case "E8003":
                case "E2110":
                case "E2111":
                    return monthlyTransactionExpiredError(cx);
                case "E3006":
                    return stockError(cx, errorResponse.getErrorMessages());
                case "E3001":
                    return screenNotFoundError(cx);
                case "E3004":
                    return notDisableError(cx);
                case "E20005":
                    return slotFullError(cx);
                case "E1121":
                    return emptyMessageError(cx);
                default:
                    return AppException.internalError(e, cx);
            }
        };
    }

    public static BiFunction<Throwable, ErrorResponse, AppException> mapDeliveryLocationError(Context cx) {
        // Ignores both the throwable and the response, so every failure maps to the same
        // unsupported location error.
        return (e, errorResponse) -> {
            return deliveryLocationNotSupportedError(cx);
        };
    }

    public static AppException emptyMessageError(Context cx) {
        return new ErrorWithDetails("PUR-E-1009",
                "", Collections.
                <ErrorMessage>emptyList());
    }

    public static AppException slotFullError(Context cx) {
        return new ErrorWithDetails("PUR-E-1011",
                cx.getString(R.string.order_throttling_slot_full_error_message),
                Collections.emptyList());
    }

    public static AppException notDisableError(Context cx) {
        return new ErrorWithDetails("PUR-E-1008",
                cx.getString(R.string.checkout_screen_not_disable_error),
                Collections.emptyList());
    }

    public static AppException screenNotFoundError(Context cx) {
        return new ErrorWithDetails("PUR-E-1007",
                cx.getString(R.string.checkout_screen_not_found_error),
                Collections.emptyList());
    }

    public static AppException stockError(Context cx, List<ErrorMessage> errorMessages) {
        // Hands the server's per-item messages to the exception so each flagged item can be
        // reported.
        return new ErrorWithDetails("PUR-E-1006",
                cx.getString(R.string.checkout_scree_screen_stock_error),
                errorMessages);
    }

    public static AppException monthlyTransactionExpiredError(Context cx) {
        // Builds the message in two formatted halves. The first half fills in the app name; the
        // second fills in the business's first contact number, or an empty string when no business
        // info is stored.
        String msg1 = String.format(cx.getString(R.string.checkout_scree_screen_error_monthly_transaction_expired_1), cx.getString(R.string.app_name));
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(cx);
        // When business info exists, its contact list must hold at least one entry, since get(0)
        // on an empty list throws.
        String msg2 = String.format(cx.getString(R.string.checkout_scree_screen_error_monthly_transaction_expired_2), businessInfo == null ? "" : businessInfo.getContactNumbers().get(0));
        String msg = msg1.concat(msg2);
        return new ErrorWithDetails("PUR-E-1003",
                msg,
                Collections.<ErrorMessage>emptyList());
    }

    public static AppException deliveryLocationNotSupportedError(Context cx) {
        return new AppException("PUR-E-1010",
                cx.getString(R.string.chekout_delivery_not_supported_location));
    }
}
