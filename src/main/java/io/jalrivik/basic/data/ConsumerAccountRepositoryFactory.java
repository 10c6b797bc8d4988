/*
 * Dagger factory for ConsumerAccountRepository, built from providers of a context, the consumer
 * network API and two ErrorHandler instances.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.ConsumerApi;

public final class ConsumerAccountRepositoryFactory implements Factory<ConsumerAccountRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ConsumerApi> consumerApiProvider;

  /**
   * Both handler providers share one type, so swapping them still compiles. The third argument
   * always becomes the success mapper and the fourth the error mapper, and that decides the order
   * in which errors are handled.
   */
  private final Provider<ErrorHandler> successMapperProvider;

  private final Provider<ErrorHandler> errorMapperProvider;

  public ConsumerAccountRepositoryFactory(Provider<Context> contextProvider,
      Provider<ConsumerApi> consumerApiProvider, Provider<ErrorHandler> successMapperProvider,
      Provider<ErrorHandler> errorMapperProvider) {
    this.contextProvider = contextProvider;
    this.consumerApiProvider = consumerApiProvider;
    this.successMapperProvider = successMapperProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  /**
   * Every get reads all four providers and builds a new repository.
   */
  @Override
  public ConsumerAccountRepository get() {
    return newInstance(contextProvider.get(), consumerApiProvider.get(), successMapperProvider.get(), errorMapperProvider.get());
  }

  public static ConsumerAccountRepositoryFactory create(Provider<Context> contextProvider,
      Provider<ConsumerApi> consumerApiProvider, Provider<ErrorHandler> successMapperProvider,
      Provider<ErrorHandler> errorMapperProvider) {
    return new ConsumerAccountRepositoryFactory(contextProvider, consumerApiProvider, successMapperProvider, errorMapperProvider);
  }

  public static ConsumerAccountRepository newInstance(Context context, ConsumerApi consumerApi,
      ErrorHandler successMapper, ErrorHandler errorMapper) {
    return new ConsumerAccountRepository(context, consumerApi, successMapper, errorMapper);
  }
}
