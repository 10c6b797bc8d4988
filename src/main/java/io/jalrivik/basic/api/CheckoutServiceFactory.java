/*
 * Builds CheckoutService objects for dependency injection through the Dagger Factory interface.
 * get() reads a fresh Context and api from the stored providers on each call, so every call
 * returns a new CheckoutService. create wraps two providers in a new factory. newInstance builds a
 * service straight from ready values, without any provider.
 */
package io.jalrivik.basic.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutServiceFactory implements Factory<CheckoutService> {
  private final Provider<Context> contextProvider;

  private final Provider<io.jalrivik.basic.service.CheckoutService> apiProvider;

  public CheckoutServiceFactory(Provider<Context> contextProvider,
      Provider<io.jalrivik.basic.service.CheckoutService> apiProvider) {
    this.contextProvider = contextProvider;

    this.apiProvider = apiProvider;
  }

  @Override
  public CheckoutService get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static CheckoutService newInstance(Context context,
      io.jalrivik.basic.service.CheckoutService api) {
    return new CheckoutService(context, api);
  }

  public static CheckoutServiceFactory create(Provider<Context> contextProvider,
      Provider<io.jalrivik.basic.service.CheckoutService> apiProvider) {
    return new CheckoutServiceFactory(contextProvider, apiProvider);
  }
}
