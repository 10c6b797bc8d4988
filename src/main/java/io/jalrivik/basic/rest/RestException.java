package io.jalrivik.basic.rest;

import java.io.IOException;

/**
 * A failed REST call. Unrelated to ConnectionRefusedException, so both fit one multi-catch.
 */
public class RestException extends IOException {

    public RestException(String message) {
        super(message);
    }
}
