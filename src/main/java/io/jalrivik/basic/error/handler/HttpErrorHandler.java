package io.jalrivik.basic.error.handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.ResponseBody;

import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.HttpErrors;
import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.error2.ErrorHandlers;
import io.jalrivik.basic.rest.response.ErrorResponse;

import retrofit2.HttpException;
import retrofit2.Response;

public class HttpErrorHandler implements ErrorHandler {
    @Override
    public Throwable handle(Throwable error) {
        return ErrorHandlers.handle(this, error);
    }

    @Override
    public Throwable handle(Throwable error, com.annimon.stream.function.BiFunction<Throwable, ErrorResponse, AppException> errorMapper) {
        // Only HttpException errors are translated here; anything else is returned unchanged.
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            Response<?> response = httpException.response();
            if (response != null) {
                ResponseBody body = response.errorBody();
                // Without a mapper the body is never read and the error becomes an unknown HTTP
                // error.
                if (errorMapper != null) {
                    // A missing, empty or non-JSON body falls back to an ErrorResponse that carries
                    // only the code from code(), as text.
                    ErrorResponse errorResponse = body != null ? parseErrorBody(body) : null;
                    if (errorResponse == null) {
                        errorResponse = ErrorResponse.withHttpCode(String.valueOf(httpException.code()));
                    }
                    return errorMapper.apply(error, errorResponse);
                } else {
                    return HttpErrors.unknownHttpError(error);
                }
            }
            // An HttpException with no response still becomes an unknown HTTP error.
            error = HttpErrors.unknownHttpError(error);
        }
        return error;
    }

    private static ErrorResponse parseErrorBody(ResponseBody body) {
        try {
            return new Gson().fromJson(body.charStream(), ErrorResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
