package io.jalrivik.basic.error2;

import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.rest.response.ErrorResponse;

public interface ErrorHandler {
    Throwable handle(Throwable error);

    /**
     * The mapper turns the error and its parsed server response into an AppException, and it may
     * be null.
     */
    Throwable handle(Throwable error, c.b.a.a.b_2<Throwable, ErrorResponse, AppException> errorMapper);
}
