/*
 * Contract for turning a throwable into the app's error, with or without a mapper to AppException.
 */
package io.jalrivik.basic.error2;

import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.rest.response.ErrorResponse;

public interface ErrorHandler {
    Throwable handle(Throwable error);

    Throwable handle(Throwable error, com.annimon.stream.function.BiFunction<Throwable, ErrorResponse, AppException> errorMapper);
}
