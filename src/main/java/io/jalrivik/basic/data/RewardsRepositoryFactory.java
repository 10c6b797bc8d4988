package io.jalrivik.basic.data;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.RewardsApi;

/**
 * Each get call creates a new RewardsRepository from the current values of the four providers.
 */
public final class RewardsRepositoryFactory implements b_2<RewardsRepository> {

    private final a_2<Context> contextProvider;

    private final a_2<RewardsApi> rewardsApiProvider;

    private final a_2<ErrorHandler> errorHandlerProvider;

    private final a_2<ErrorHandler> responseHandlerProvider;

    public RewardsRepositoryFactory(a_2<Context> contextProvider, a_2<RewardsApi> rewardsApiProvider, a_2<ErrorHandler> errorHandlerProvider, a_2<ErrorHandler> responseHandlerProvider) {
        this.contextProvider = contextProvider;
        this.rewardsApiProvider = rewardsApiProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.responseHandlerProvider = responseHandlerProvider;
    }

    @Override
    public RewardsRepository get() {
        return newInstance(contextProvider.get(), rewardsApiProvider.get(), errorHandlerProvider.get(), responseHandlerProvider.get());
    }

    /**
     * The parameter order matches the RewardsRepository constructor exactly.
     */
    public static RewardsRepository newInstance(Context context, RewardsApi rewardsService, ErrorHandler errorHandler, ErrorHandler responseHandler) {
        return new RewardsRepository(context, rewardsService, errorHandler, responseHandler);
    }

    public static RewardsRepositoryFactory create(a_2<Context> contextProvider, a_2<RewardsApi> rewardsApiProvider, a_2<ErrorHandler> errorHandlerProvider, a_2<ErrorHandler> responseHandlerProvider) {
        return new RewardsRepositoryFactory(contextProvider, rewardsApiProvider, errorHandlerProvider, responseHandlerProvider);
    }

}
