/*
 * Dagger factory that creates BusinessStoreRepository objects from Providers for a Context, a
 * BusinessApi and two ErrorHandlers. get() resolves each Provider once per call and hands the
 * values to newInstance in constructor order, so every call produces a separate repository.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.BusinessApi;

public final class BusinessStoreRepositoryFactory implements Factory<BusinessStoreRepository> {
    private final Provider<Context> contextProvider;

    /**
     * Supplies the BusinessApi that newInstance passes as the repository's second constructor
     * argument.
     */
    private final Provider<BusinessApi> sessionProvider;

    private final Provider<ErrorHandler> errorHandlerProvider;

    private final Provider<ErrorHandler> responseHandlerProvider;

    public BusinessStoreRepositoryFactory(Provider<Context> contextProvider, Provider<BusinessApi> sessionProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<ErrorHandler> responseHandlerProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.responseHandlerProvider = responseHandlerProvider;
    }

    @Override
    public BusinessStoreRepository get() {
        return newInstance(contextProvider.get(), sessionProvider.get(), errorHandlerProvider.get(), responseHandlerProvider.get());
    }

    /**
     * Wraps the Providers without resolving any of them.
     */
    public static BusinessStoreRepositoryFactory create(Provider<Context> contextProvider, Provider<BusinessApi> sessionProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<ErrorHandler> responseHandlerProvider) {
        return new BusinessStoreRepositoryFactory(contextProvider, sessionProvider, errorHandlerProvider, responseHandlerProvider);
    }

    /**
     * The two handlers are passed by position, errorHandler third and extraErrorHandler fourth,
     * matching the order of the Providers this factory holds.
     */
    public static BusinessStoreRepository newInstance(Context context, BusinessApi sessionApi, ErrorHandler errorHandler, ErrorHandler extraErrorHandler) {
        return new BusinessStoreRepository(context, sessionApi, errorHandler, extraErrorHandler);
    }
}
