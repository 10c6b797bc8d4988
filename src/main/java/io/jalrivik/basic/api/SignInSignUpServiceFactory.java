package io.jalrivik.basic.api;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.service.AuthService;

/**
 * The AuthService source comes first and the Context source second, matching the
 * SignInSignUpService constructor. get() builds a new instance on every call.
 */
public final class SignInSignUpServiceFactory implements b_2<SignInSignUpService> {
  private final a_2<AuthService> signInApiProvider;

  private final a_2<Context> contextProvider;

  public SignInSignUpServiceFactory(a_2<AuthService> signInApiProvider,
      a_2<Context> contextProvider) {
    this.signInApiProvider = signInApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SignInSignUpService get() {
    return newInstance(signInApiProvider.get(), contextProvider.get());
  }

  public static SignInSignUpServiceFactory create(a_2<AuthService> signInApiProvider,
      a_2<Context> contextProvider) {
    return new SignInSignUpServiceFactory(signInApiProvider, contextProvider);
  }

  public static SignInSignUpService newInstance(AuthService signInApi, Context context) {
    return new SignInSignUpService(signInApi, context);
  }
}
