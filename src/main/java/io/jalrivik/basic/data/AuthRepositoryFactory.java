package io.jalrivik.basic.data;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.AuthApi;

/**
 * Each get call creates a new AuthRepository from the current values of the four providers.
 */
public final class AuthRepositoryFactory implements b_2<AuthRepository> {
    private final a_2<Context> contextProvider;

    private final a_2<AuthApi> authServiceProvider;

    private final a_2<ErrorHandler> errorHandlerProvider;

    private final a_2<ErrorHandler> responseHandlerProvider;

    public AuthRepositoryFactory(a_2<Context> contextProvider, a_2<AuthApi> authServiceProvider, a_2<ErrorHandler> errorHandlerProvider, a_2<ErrorHandler> responseHandlerProvider) {
        this.contextProvider = contextProvider;
        this.authServiceProvider = authServiceProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.responseHandlerProvider = responseHandlerProvider;
    }

    @Override
    public AuthRepository get() {
        // Provider values are passed in constructor order, so the response handler provider fills
        // the fourth slot.
        return newInstance(contextProvider.get(), authServiceProvider.get(), errorHandlerProvider.get(), responseHandlerProvider.get());
    }

    /**
     * The fourth argument, extraErrorHandler, becomes the repository's responseHandler, which is
     * applied after errorHandler.
     */
    public static AuthRepository newInstance(Context context, AuthApi authService, ErrorHandler errorHandler, ErrorHandler extraErrorHandler) {
        return new AuthRepository(context, authService, errorHandler, extraErrorHandler);
    }

    public static AuthRepositoryFactory create(a_2<Context> contextProvider, a_2<AuthApi> authServiceProvider, a_2<ErrorHandler> errorHandlerProvider, a_2<ErrorHandler> responseHandlerProvider) {
        return new AuthRepositoryFactory(contextProvider, authServiceProvider, errorHandlerProvider, responseHandlerProvider);
    }

}
