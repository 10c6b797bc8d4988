package io.jalrivik.basic.error.handler;

import com.google.gson.Gson;

import h.I;

import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.HttpErrors;
import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.error2.ErrorHandlers;
import io.jalrivik.basic.rest.response.ErrorResponse;

import k.L;
import k.p;

public class HttpErrorHandler implements ErrorHandler {
    @Override
    public Throwable handle(Throwable error) {
        return ErrorHandlers.handle(this, error);
    }

    @Override
    public Throwable handle(Throwable error, c.b.a.a.b_2<Throwable, ErrorResponse, AppException> errorMapper) {
        // Only p errors are translated here; anything else is returned unchanged.
        if (error instanceof p) {
            p httpException = (p) error;
            L response = httpException.b();
            if (response != null) {
                I body = response.c();
                // Without a mapper the body is never read and the error becomes an unknown HTTP
                // error.
                if (errorMapper != null) {
                    // A missing body falls back to an ErrorResponse that carries only the code
                    // from a(), as text.
                    ErrorResponse errorResponse = body != null ?
                            new Gson().fromJson(body.f(), ErrorResponse.class)
                            :
                            ErrorResponse.withHttpCode(String.valueOf(httpException.a()));
                    return errorMapper.apply(error, errorResponse);
                } else {
                    return HttpErrors.unknownHttpError(error);
                }
            }
            // A p with no response still becomes an unknown HTTP error.
            error = HttpErrors.unknownHttpError(error);
        }
        return error;
    }
}
