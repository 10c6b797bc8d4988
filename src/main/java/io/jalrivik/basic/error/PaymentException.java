/*
 * AppException subtype for payment failures; both constructors pass straight to the parent.
 */
package io.jalrivik.basic.error;

public class PaymentException extends AppException {

    public PaymentException(String code, String message) {
        super(code, message);
    }

    public PaymentException(String code, String message, Throwable throwable) {
        super(code, message, throwable);
    }
}
