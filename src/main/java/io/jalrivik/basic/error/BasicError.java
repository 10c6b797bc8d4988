/*
 * An AppException subtype whose constructor passes the code and message straight through.
 */
package io.jalrivik.basic.error;

public class BasicError extends AppException {

    public BasicError(String errorCode, String message) {
        super(errorCode, message);
    }

}
