/*
 * Wraps an unexpected HTTP failure in an AppException with a fixed English message.
 */
package io.jalrivik.basic.error;

public class HttpErrors {

    public static AppException unknownHttpError(Throwable e) {
        return new AppException("HTP-E-1001",
                "An unknown http error occurred",
                e);
    }

}
