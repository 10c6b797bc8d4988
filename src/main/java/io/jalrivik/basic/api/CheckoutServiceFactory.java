package io.jalrivik.basic.api;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

/**
 * Builds a service-layer CheckoutService from providers for Context and the repository
 * CheckoutService.
 */
public final class CheckoutServiceFactory implements b_2<CheckoutService> {
  private final a_2<Context> contextProvider;

  private final a_2<io.jalrivik.basic.repository.CheckoutService> apiProvider;

  public CheckoutServiceFactory(a_2<Context> contextProvider,
      a_2<io.jalrivik.basic.repository.CheckoutService> apiProvider) {
    this.contextProvider = contextProvider;

    this.apiProvider = apiProvider;
  }

  @Override
  public CheckoutService get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  /**
   * Takes the repository type explicitly, since both classes share the simple name
   * CheckoutService.
   */
  public static CheckoutService newInstance(Context context,
      io.jalrivik.basic.repository.CheckoutService api) {
    return new CheckoutService(context, api);
  }

  public static CheckoutServiceFactory create(a_2<Context> contextProvider,
      a_2<io.jalrivik.basic.repository.CheckoutService> apiProvider) {
    return new CheckoutServiceFactory(contextProvider, apiProvider);
  }
}
