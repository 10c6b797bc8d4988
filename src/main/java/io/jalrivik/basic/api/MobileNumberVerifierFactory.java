/*
 * Builds MobileNumberVerifier objects through the Dagger Factory interface. Each get() call pulls
 * a new Context and ConsumerService from the two providers and passes them to newInstance, so
 * every call returns a separate verifier. create wraps the providers in a new factory, while
 * newInstance takes ready values directly.
 */
package io.jalrivik.basic.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.service.ConsumerService;

public final class MobileNumberVerifierFactory implements Factory<MobileNumberVerifier> {
  private final Provider<Context> contextProvider;

  private final Provider<ConsumerService> apiProvider;

  public MobileNumberVerifierFactory(Provider<Context> contextProvider,
      Provider<ConsumerService> apiProvider) {
    this.contextProvider = contextProvider;

    this.apiProvider = apiProvider;
  }

  @Override
  public MobileNumberVerifier get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static MobileNumberVerifier newInstance(Context context, ConsumerService api) {
    return new MobileNumberVerifier(context, api);
  }

  public static MobileNumberVerifierFactory create(Provider<Context> contextProvider,
      Provider<ConsumerService> apiProvider) {
    return new MobileNumberVerifierFactory(contextProvider, apiProvider);
  }
}
