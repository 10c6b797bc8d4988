/*
 * Subtype of AppException used for connectivity failures; its one constructor takes a cause.
 */
package io.jalrivik.basic.error;

public class NetworkException extends AppException {

    public NetworkException(String code, String message, Throwable throwable) {
        super(code, message, throwable);
    }
}
