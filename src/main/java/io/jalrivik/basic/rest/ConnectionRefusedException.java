package io.jalrivik.basic.rest;

import java.io.IOException;

/**
 * The server could not be reached. Unrelated to RestException, so both fit one multi-catch.
 */
public class ConnectionRefusedException extends IOException {

    public ConnectionRefusedException(String message) {
        super(message);
    }
}
