package io.jalrivik.basic.api;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

/**
 * get() makes a new ConsumerService on every call. The second source must supply the
 * ConsumerService from io.jalrivik.basic.service, not this class.
 */
public final class ConsumerServiceFactory implements b_2<ConsumerService> {
  private final a_2<Context> contextProvider;

  private final a_2<io.jalrivik.basic.service.ConsumerService> consumerApiProvider;

  public ConsumerServiceFactory(a_2<Context> contextProvider,
      a_2<io.jalrivik.basic.service.ConsumerService> consumerApiProvider) {
    this.contextProvider = contextProvider;
    this.consumerApiProvider = consumerApiProvider;
  }

  @Override
  public ConsumerService get() {
    return newInstance(contextProvider.get(), consumerApiProvider.get());
  }

  public static ConsumerServiceFactory create(a_2<Context> contextProvider,
      a_2<io.jalrivik.basic.service.ConsumerService> consumerApiProvider) {
    return new ConsumerServiceFactory(contextProvider, consumerApiProvider);
  }

  public static ConsumerService newInstance(Context context,
      io.jalrivik.basic.service.ConsumerService consumerApi) {
    return new ConsumerService(context, consumerApi);
  }
}
