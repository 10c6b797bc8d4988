/*
 * Application runtime error that carries a short string code alongside its message. Factory
 * methods build the generic internal error from a localized string, getDisplayMessage joins
 * message and code for display, and isTokenError inspects the code text.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

public class AppException extends RuntimeException implements AppError, ErrorType {

    private final String code;
    private final String message;

    private Throwable cause;

    public AppException(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public AppException(String code, String message, Throwable throwable) {
        super(message, throwable);
        this.code = code;
        this.cause = throwable;
        this.message = message;
    }

    public static AppException internalError(Throwable cause, Context cx) {
        return new AppException("GEN-E-5001", cx.getString(R.string.internal_error), cause);
    }

    /**
     * Prefixes the caller's message; for example, "Load failed" gives "Load failed : " followed by
     * the internal error string, while the code stays GEN-E-5001.
     */
    public static AppException internalErrorWithMessage(String message, Throwable cause, Context cx) {
        return new AppException("GEN-E-5001",
                message +
                        " : " +
                        cx.getString(R.string.internal_error), cause
        );
    }

    public String getCode() {
        return code;
    }

    public boolean isTokenError() {
        // This is a substring match, so a code containing TKN-E anywhere counts.
        return code.contains("TKN-E");
    }

    /**
     * For example, message "Oops" with code "PUR-E-1004" gives "Oops (PUR-E-1004)".
     */
    public String getDisplayMessage() {
        return this.message + " (" + this.code + ")";
    }
}
