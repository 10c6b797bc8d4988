/*
 * Dagger factory for SignInSignUpService. Its auth service provider comes before the context
 * provider, matching the argument order of the service constructor.
 */
package io.jalrivik.basic.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.service.AuthService;

public final class SignInSignUpServiceFactory implements Factory<SignInSignUpService> {
  private final Provider<AuthService> signInApiProvider;

  private final Provider<Context> contextProvider;

  public SignInSignUpServiceFactory(Provider<AuthService> signInApiProvider,
      Provider<Context> contextProvider) {
    this.signInApiProvider = signInApiProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call reads both providers and builds a new service.
   */
  @Override
  public SignInSignUpService get() {
    return newInstance(signInApiProvider.get(), contextProvider.get());
  }

  public static SignInSignUpServiceFactory create(Provider<AuthService> signInApiProvider,
      Provider<Context> contextProvider) {
    return new SignInSignUpServiceFactory(signInApiProvider, contextProvider);
  }

  public static SignInSignUpService newInstance(AuthService signInApi, Context context) {
    return new SignInSignUpService(signInApi, context);
  }
}
