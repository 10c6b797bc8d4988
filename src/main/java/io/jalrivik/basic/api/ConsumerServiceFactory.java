/*
 * Dagger factory that builds the api-layer ConsumerService from a context provider and a provider
 * of the service-layer ConsumerService. create wraps the two providers, while newInstance lets
 * callers build the object directly from values they already hold.
 */
package io.jalrivik.basic.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() makes a new ConsumerService on every call. The second source must supply the
 * ConsumerService from io.jalrivik.basic.service, not this class.
 */
public final class ConsumerServiceFactory implements Factory<ConsumerService> {
  private final Provider<Context> contextProvider;

  private final Provider<io.jalrivik.basic.service.ConsumerService> consumerApiProvider;

  public ConsumerServiceFactory(Provider<Context> contextProvider,
      Provider<io.jalrivik.basic.service.ConsumerService> consumerApiProvider) {
    this.contextProvider = contextProvider;
    this.consumerApiProvider = consumerApiProvider;
  }

  /**
   * Asks the context provider first and then the consumer provider, whatever scoping those
   * providers apply.
   */
  @Override
  public ConsumerService get() {
    return newInstance(contextProvider.get(), consumerApiProvider.get());
  }

  public static ConsumerServiceFactory create(Provider<Context> contextProvider,
      Provider<io.jalrivik.basic.service.ConsumerService> consumerApiProvider) {
    return new ConsumerServiceFactory(contextProvider, consumerApiProvider);
  }

  public static ConsumerService newInstance(Context context,
      io.jalrivik.basic.service.ConsumerService consumerApi) {
    return new ConsumerService(context, consumerApi);
  }
}
