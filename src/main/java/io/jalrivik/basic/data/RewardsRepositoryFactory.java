/*
 * Dagger factory that creates RewardsRepository instances from Providers for a Context, a
 * RewardsApi and two ErrorHandlers. Each get() resolves every Provider once and passes the values
 * to newInstance in constructor order, producing a new repository per call.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.RewardsApi;

public final class RewardsRepositoryFactory implements Factory<RewardsRepository> {

    private final Provider<Context> contextProvider;

    private final Provider<RewardsApi> rewardsApiProvider;

    /**
     * Feeds the repository's first error stage, which receives raw failures.
     */
    private final Provider<ErrorHandler> errorHandlerProvider;

    /**
     * Feeds the second error stage, which receives the first stage's output.
     */
    private final Provider<ErrorHandler> responseHandlerProvider;

    public RewardsRepositoryFactory(Provider<Context> contextProvider, Provider<RewardsApi> rewardsApiProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<ErrorHandler> responseHandlerProvider) {
        this.contextProvider = contextProvider;
        this.rewardsApiProvider = rewardsApiProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.responseHandlerProvider = responseHandlerProvider;
    }

    @Override
    public RewardsRepository get() {
        return newInstance(contextProvider.get(), rewardsApiProvider.get(), errorHandlerProvider.get(), responseHandlerProvider.get());
    }

    public static RewardsRepository newInstance(Context context, RewardsApi rewardsService, ErrorHandler errorHandler, ErrorHandler responseHandler) {
        return new RewardsRepository(context, rewardsService, errorHandler, responseHandler);
    }

    /**
     * Only stores the Providers; none is resolved until get() runs.
     */
    public static RewardsRepositoryFactory create(Provider<Context> contextProvider, Provider<RewardsApi> rewardsApiProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<ErrorHandler> responseHandlerProvider) {
        return new RewardsRepositoryFactory(contextProvider, rewardsApiProvider, errorHandlerProvider, responseHandlerProvider);
    }

}
