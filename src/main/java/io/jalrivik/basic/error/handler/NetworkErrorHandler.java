/*
 * Turns I/O failures into the app's network errors, built with the Android context. Any other
 * throwable is returned unchanged. The one-argument handle passes through ErrorHandlers with a
 * null mapper, and this handler never uses the mapper. SocketTimeoutException is tested first, so
 * a timeout gets its own error rather than the general fallback.
 */
package io.jalrivik.basic.error.handler;

import android.content.Context;

import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.NetworkErrors;
import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.error2.ErrorHandlers;
import io.jalrivik.basic.rest.response.ErrorResponse;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetworkErrorHandler implements ErrorHandler {

    private final Context context;

    public NetworkErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public Throwable handle(Throwable error) {
        return ErrorHandlers.handle(this, error);
    }

    @Override
    public Throwable handle(Throwable error, com.annimon.stream.function.BiFunction<Throwable, ErrorResponse, AppException> errorMapper) {
        if (error instanceof IOException) {
            // A timeout is reported as a no-internet error, not as an unreachable server.
            if (error instanceof SocketTimeoutException) {
                return NetworkErrors.noInternetError(context, error);
            } else if (error instanceof UnknownHostException || error instanceof ConnectException) {
                return NetworkErrors.serverUnreachableError(context, error);
            }
            // Any other IOException falls through to the unknown network error.
            return NetworkErrors.unknownNetworkError(error, context);
        }
        return error;
    }
}
