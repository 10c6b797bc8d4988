package io.jalrivik.basic.data;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.BusinessApi;

/**
 * Builds a BusinessStoreRepository from four providers. Each call to get creates a new repository
 * and calls get on all four providers. This class keeps no repository instance of its own.
 */
public final class BusinessStoreRepositoryFactory implements b_2<BusinessStoreRepository> {
    private final a_2<Context> contextProvider;

    private final a_2<BusinessApi> sessionProvider;

    private final a_2<ErrorHandler> errorHandlerProvider;

    private final a_2<ErrorHandler> responseHandlerProvider;

    public BusinessStoreRepositoryFactory(a_2<Context> contextProvider, a_2<BusinessApi> sessionProvider, a_2<ErrorHandler> errorHandlerProvider, a_2<ErrorHandler> responseHandlerProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.responseHandlerProvider = responseHandlerProvider;
    }

    @Override
    public BusinessStoreRepository get() {
        // The provider values are read in constructor order and passed on in that same order.
        return newInstance(contextProvider.get(), sessionProvider.get(), errorHandlerProvider.get(), responseHandlerProvider.get());
    }

    public static BusinessStoreRepositoryFactory create(a_2<Context> contextProvider, a_2<BusinessApi> sessionProvider, a_2<ErrorHandler> errorHandlerProvider, a_2<ErrorHandler> responseHandlerProvider) {
        return new BusinessStoreRepositoryFactory(contextProvider, sessionProvider, errorHandlerProvider, responseHandlerProvider);
    }

    /**
     * Arguments pass through by position, so the fourth one fills the repository's fourth
     * constructor slot whatever it is called here.
     */
    public static BusinessStoreRepository newInstance(Context context, BusinessApi sessionApi, ErrorHandler errorHandler, ErrorHandler extraErrorHandler) {
        return new BusinessStoreRepository(context, sessionApi, errorHandler, extraErrorHandler);
    }
}
