/*
 * AppException subtype built from a code and a message only, with no cause.
 */
package io.jalrivik.basic.error;

public class SimpleAppException extends AppException {

    public SimpleAppException(String code, String message) {
        super(code, message);
    }

}
