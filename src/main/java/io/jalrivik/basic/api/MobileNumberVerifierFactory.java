package io.jalrivik.basic.api;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.service.ConsumerService;

/**
 * Builds a MobileNumberVerifier from the two providers given at creation.
 */
public final class MobileNumberVerifierFactory implements b_2<MobileNumberVerifier> {
  private final a_2<Context> contextProvider;

  private final a_2<ConsumerService> apiProvider;

  public MobileNumberVerifierFactory(a_2<Context> contextProvider,
      a_2<ConsumerService> apiProvider) {
    this.contextProvider = contextProvider;

    this.apiProvider = apiProvider;
  }

  @Override
  public MobileNumberVerifier get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  /**
   * Static path for callers that already hold a Context and ConsumerService.
   */
  public static MobileNumberVerifier newInstance(Context context, ConsumerService api) {
    return new MobileNumberVerifier(context, api);
  }

  public static MobileNumberVerifierFactory create(a_2<Context> contextProvider,
      a_2<ConsumerService> apiProvider) {
    return new MobileNumberVerifierFactory(contextProvider, apiProvider);
  }
}
