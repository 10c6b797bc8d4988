/*
 * Builds RewardsService objects through the Dagger Factory interface. get() reads a fresh Context
 * and api from the stored providers on each call and hands them to newInstance, so every call
 * yields a new service. create wraps the two providers in a factory, and newInstance builds a
 * service directly from ready values.
 */
package io.jalrivik.basic.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardsServiceFactory implements Factory<RewardsService> {
  private final Provider<Context> contextProvider;

  private final Provider<io.jalrivik.basic.service.RewardsService> apiProvider;

  public RewardsServiceFactory(Provider<Context> contextProvider,
      Provider<io.jalrivik.basic.service.RewardsService> apiProvider) {
    this.contextProvider = contextProvider;

    this.apiProvider = apiProvider;
  }

  @Override
  public RewardsService get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static RewardsService newInstance(Context context,
      io.jalrivik.basic.service.RewardsService api) {
    return new RewardsService(context, api);
  }

  public static RewardsServiceFactory create(Provider<Context> contextProvider,
      Provider<io.jalrivik.basic.service.RewardsService> apiProvider) {
    return new RewardsServiceFactory(contextProvider, apiProvider);
  }
}
