package io.jalrivik.basic.api;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

/**
 * Builds a service-layer RewardsService from providers for Context and the repository
 * RewardsService.
 */
public final class RewardsServiceFactory implements b_2<RewardsService> {
  private final a_2<Context> contextProvider;

  private final a_2<io.jalrivik.basic.repository.RewardsService> apiProvider;

  public RewardsServiceFactory(a_2<Context> contextProvider,
      a_2<io.jalrivik.basic.repository.RewardsService> apiProvider) {
    this.contextProvider = contextProvider;

    this.apiProvider = apiProvider;
  }

  @Override
  public RewardsService get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  /**
   * Static path for callers that already hold both dependencies.
   */
  public static RewardsService newInstance(Context context,
      io.jalrivik.basic.repository.RewardsService api) {
    return new RewardsService(context, api);
  }

  public static RewardsServiceFactory create(a_2<Context> contextProvider,
      a_2<io.jalrivik.basic.repository.RewardsService> apiProvider) {
    return new RewardsServiceFactory(contextProvider, apiProvider);
  }
}
