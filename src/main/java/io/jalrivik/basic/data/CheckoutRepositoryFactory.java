package io.jalrivik.basic.data;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.CheckoutApi;
import io.jalrivik.basic.network.PromoCodeApi;

/**
 * Each get call creates a new CheckoutRepository from the current values of the five providers.
 */
public final class CheckoutRepositoryFactory implements b_2<CheckoutRepository> {
    private final a_2<Context> contextProvider;

    private final a_2<CheckoutApi> checkoutServiceProvider;

    private final a_2<PromoCodeApi> cartServiceProvider;

    private final a_2<ErrorHandler> responseHandlerProvider;

    private final a_2<ErrorHandler> errorHandlerProvider;

    public CheckoutRepositoryFactory(a_2<Context> contextProvider, a_2<CheckoutApi> checkoutServiceProvider, a_2<PromoCodeApi> cartServiceProvider, a_2<ErrorHandler> responseHandlerProvider, a_2<ErrorHandler> errorHandlerProvider) {
        this.contextProvider = contextProvider;
        this.checkoutServiceProvider = checkoutServiceProvider;
        this.cartServiceProvider = cartServiceProvider;
        this.responseHandlerProvider = responseHandlerProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public CheckoutRepository get() {
        // The response handler provider's value is passed fourth, which matches the repository's
        // responseHandler slot.
        return newInstance(contextProvider.get(), checkoutServiceProvider.get(), cartServiceProvider.get(), responseHandlerProvider.get(), errorHandlerProvider.get());
    }

    /**
     * Arguments are matched by position. errorHandler here becomes the repository's
     * responseHandler, and errorHandler2 becomes its errorHandler.
     */
    public static CheckoutRepository newInstance(Context context, CheckoutApi checkoutService, PromoCodeApi cartService, ErrorHandler errorHandler, ErrorHandler errorHandler2) {
        return new CheckoutRepository(context, checkoutService, cartService, errorHandler, errorHandler2);
    }

    public static CheckoutRepositoryFactory create(a_2<Context> contextProvider, a_2<CheckoutApi> checkoutServiceProvider, a_2<PromoCodeApi> cartServiceProvider, a_2<ErrorHandler> responseHandlerProvider, a_2<ErrorHandler> errorHandlerProvider) {
        return new CheckoutRepositoryFactory(contextProvider, checkoutServiceProvider, cartServiceProvider, responseHandlerProvider, errorHandlerProvider);
    }

}
