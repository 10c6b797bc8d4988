/*
 * Maps promo code rejections from the server to PromoCodeException values. mapPromoResponse
 * returns a function that switches on the response code and picks one of eight factories, each
 * pairing a PRM-E code with a localized message. Unlisted codes get the default promo error, which
 * is the only one that keeps the original throwable.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import com.annimon.stream.function.BiFunction;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.ErrorResponse;

public class PromoCodeErrors {

    public static BiFunction<Throwable, ErrorResponse, AppException> mapPromoResponse(Context context) {
        return (e, errorResponse) -> {
            // Server and app codes follow different numbering; for example, EAP0112 becomes
            // PRM-E-1001 and EAP0101 becomes PRM-E-1007, so the pairing lives only in this switch.
            // A null code makes the switch throw a NullPointerException instead of reaching the
            // default.
            switch (errorResponse.getCode()) {
                case "EAP0112":
                    return minimumAmountError(context);
                case "EAP0107":
                    return notEligibleError(context);
                case "EAP0105":
                    return notYetStartedError(context);
                case "EAP0106":
                    return notAvailablePromoError(context);
                case "EAP0103":
                    return invalidCodeError(context);
                case "EAP0104":
                    return expiredPromoError(context);
                case "EAP0101":
                    return alreadyUsedError(context);
                case "EAP0110":
                    return productsNotAvailableError(context);
                default:
                    // Any code outside the eight listed shows the default message, with the
                    // throwable kept as cause.
                    return defaultPromoError(context, e);
            }
        };
    }

    public static AppException alreadyUsedError(Context cx) {
        return new PromoCodeException("PRM-E-1007",
                cx.getString(R.string.checkout_promo_code_already_used_error));
    }

    public static AppException expiredPromoError(Context cx) {
        return new PromoCodeException("PRM-E-1008",
                cx.getString(R.string.checkout_promo_code_expired_error));
    }

    public static AppException notAvailablePromoError(Context cx) {
        return new PromoCodeException("PRM-E-1003",
                cx.getString(R.string.checkout_promo_code_not_available));
    }

    public static AppException invalidCodeError(Context cx) {
        return new PromoCodeException("PRM-E-1006",
                cx.getString(R.string.checkout_promo_code_invalid_code_error));
    }

    public static AppException notEligibleError(Context cx) {
        return new PromoCodeException("PRM-E-1004",
                cx.getString(R.string.checkout_promo_code_not_eligible));
    }

    public static AppException notYetStartedError(Context cx) {
        return new PromoCodeException("PRM-E-1002",
                cx.getString(R.string.checkout_promo_code_not_yet_started));
    }

    public static AppException productsNotAvailableError(Context cx) {
        return new PromoCodeException("PRM-E-1005",
                cx.getString(R.string.checkout_promo_code_products_not_available));
    }

    public static AppException minimumAmountError(Context cx) {
        return new PromoCodeException("PRM-E-1001",
                cx.getString(R.string.checkout_promo_code_minimum_amount));
    }

    public static AppException defaultPromoError(Context cx, Throwable e) {
        return new PromoCodeException("PRM-E-1009",
                cx.getString(R.string.checkout_promo_code_default_error),
                e);
    }
}
