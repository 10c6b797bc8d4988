/*
 * AppException subtype for rejected promo codes; its two constructors differ only by an optional
 * cause passed to the parent.
 */
package io.jalrivik.basic.error;

public class PromoCodeException extends AppException {
    public PromoCodeException(String code, String message) {
        super(code, message);
    }

    public PromoCodeException(String code, String message, Throwable throwable) {
        super(code, message, throwable);
    }
}
