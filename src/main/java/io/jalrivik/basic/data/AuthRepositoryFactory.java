/*
 * Dagger factory that builds AuthRepository instances from four Providers. Each get() asks every
 * Provider for a value and passes the values in order to newInstance, so every call creates a new
 * repository. Whether its collaborators are shared depends on how the Providers are bound.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.AuthApi;

public final class AuthRepositoryFactory implements Factory<AuthRepository> {
    private final Provider<Context> contextProvider;

    private final Provider<AuthApi> authServiceProvider;

    private final Provider<ErrorHandler> errorHandlerProvider;

    private final Provider<ErrorHandler> responseHandlerProvider;

    public AuthRepositoryFactory(Provider<Context> contextProvider, Provider<AuthApi> authServiceProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<ErrorHandler> responseHandlerProvider) {
        this.contextProvider = contextProvider;
        this.authServiceProvider = authServiceProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.responseHandlerProvider = responseHandlerProvider;
    }

    @Override
    public AuthRepository get() {
        return newInstance(contextProvider.get(), authServiceProvider.get(), errorHandlerProvider.get(), responseHandlerProvider.get());
    }

    /**
     * The fourth argument, extraErrorHandler, becomes the repository's responseHandler, which is
     * the handler that receives the error mapper in the second error stage.
     */
    public static AuthRepository newInstance(Context context, AuthApi authService, ErrorHandler errorHandler, ErrorHandler extraErrorHandler) {
        return new AuthRepository(context, authService, errorHandler, extraErrorHandler);
    }

    /**
     * Only stores the Providers; nothing is resolved until get() is called.
     */
    public static AuthRepositoryFactory create(Provider<Context> contextProvider, Provider<AuthApi> authServiceProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<ErrorHandler> responseHandlerProvider) {
        return new AuthRepositoryFactory(contextProvider, authServiceProvider, errorHandlerProvider, responseHandlerProvider);
    }

}
