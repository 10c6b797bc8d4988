/*
 * Dagger factory that creates CheckoutRepository instances from five Providers. get() resolves
 * each Provider once per call, in field order, and passes the values to newInstance, so every
 * get() returns a new repository. The order of the two ErrorHandler Providers matters:
 * responseHandlerProvider feeds the repository's first error stage and errorHandlerProvider feeds
 * its second, mapper-taking stage.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.CheckoutApi;
import io.jalrivik.basic.network.PromoCodeApi;

public final class CheckoutRepositoryFactory implements Factory<CheckoutRepository> {
    private final Provider<Context> contextProvider;

    private final Provider<CheckoutApi> checkoutServiceProvider;

    /**
     * Supplies the PromoCodeApi that the repository stores as cartService for promo-code
     * reservation and cancellation.
     */
    private final Provider<PromoCodeApi> cartServiceProvider;

    private final Provider<ErrorHandler> responseHandlerProvider;

    private final Provider<ErrorHandler> errorHandlerProvider;

    public CheckoutRepositoryFactory(Provider<Context> contextProvider, Provider<CheckoutApi> checkoutServiceProvider, Provider<PromoCodeApi> cartServiceProvider, Provider<ErrorHandler> responseHandlerProvider, Provider<ErrorHandler> errorHandlerProvider) {
        this.contextProvider = contextProvider;
        this.checkoutServiceProvider = checkoutServiceProvider;
        this.cartServiceProvider = cartServiceProvider;
        this.responseHandlerProvider = responseHandlerProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public CheckoutRepository get() {
        return newInstance(contextProvider.get(), checkoutServiceProvider.get(), cartServiceProvider.get(), responseHandlerProvider.get(), errorHandlerProvider.get());
    }

    /**
     * Arguments are matched by position: responseHandler becomes the repository's
     * responseHandler, and errorHandler its errorHandler.
     */
    public static CheckoutRepository newInstance(Context context, CheckoutApi checkoutService, PromoCodeApi cartService, ErrorHandler responseHandler, ErrorHandler errorHandler) {
        return new CheckoutRepository(context, checkoutService, cartService, responseHandler, errorHandler);
    }

    /**
     * Only stores the five Providers. Swapping the last two arguments would swap which handler
     * receives the error mappers.
     */
    public static CheckoutRepositoryFactory create(Provider<Context> contextProvider, Provider<CheckoutApi> checkoutServiceProvider, Provider<PromoCodeApi> cartServiceProvider, Provider<ErrorHandler> responseHandlerProvider, Provider<ErrorHandler> errorHandlerProvider) {
        return new CheckoutRepositoryFactory(contextProvider, checkoutServiceProvider, cartServiceProvider, responseHandlerProvider, errorHandlerProvider);
    }

}
