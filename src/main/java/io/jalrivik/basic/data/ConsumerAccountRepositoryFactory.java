package io.jalrivik.basic.data;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.ConsumerApi;

/**
 * Builds ConsumerAccountRepository from four held sources. get() constructs a new repository on
 * every call, so instances are never shared between calls.
 */
public final class ConsumerAccountRepositoryFactory implements b_2<ConsumerAccountRepository> {
  private final a_2<Context> contextProvider;

  private final a_2<ConsumerApi> consumerApiProvider;

  private final a_2<ErrorHandler> successMapperProvider;

  private final a_2<ErrorHandler> errorMapperProvider;

  /**
   * The two ErrorHandler sources must stay in this order: the first becomes successMapper and the
   * second becomes errorMapper.
   */
  public ConsumerAccountRepositoryFactory(a_2<Context> contextProvider,
      a_2<ConsumerApi> consumerApiProvider, a_2<ErrorHandler> successMapperProvider,
      a_2<ErrorHandler> errorMapperProvider) {
    this.contextProvider = contextProvider;
    this.consumerApiProvider = consumerApiProvider;
    this.successMapperProvider = successMapperProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public ConsumerAccountRepository get() {
    return newInstance(contextProvider.get(), consumerApiProvider.get(), successMapperProvider.get(), errorMapperProvider.get());
  }

  public static ConsumerAccountRepositoryFactory create(a_2<Context> contextProvider,
      a_2<ConsumerApi> consumerApiProvider, a_2<ErrorHandler> successMapperProvider,
      a_2<ErrorHandler> errorMapperProvider) {
    return new ConsumerAccountRepositoryFactory(contextProvider, consumerApiProvider, successMapperProvider, errorMapperProvider);
  }

  /**
   * Builds a repository straight from ready values, without going through the held sources.
   */
  public static ConsumerAccountRepository newInstance(Context context, ConsumerApi consumerApi,
      ErrorHandler successMapper, ErrorHandler errorMapper) {
    return new ConsumerAccountRepository(context, consumerApi, successMapper, errorMapper);
  }
}
