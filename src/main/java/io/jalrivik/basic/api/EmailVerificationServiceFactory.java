package io.jalrivik.basic.api;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

/**
 * get() creates a new EmailVerificationService on every call. Its service-layer ConsumerService
 * comes from emailApiProvider.
 */
public final class EmailVerificationServiceFactory implements b_2<EmailVerificationService> {
  private final a_2<Context> contextProvider;

  private final a_2<io.jalrivik.basic.service.ConsumerService> emailApiProvider;

  public EmailVerificationServiceFactory(a_2<Context> contextProvider,
      a_2<io.jalrivik.basic.service.ConsumerService> emailApiProvider) {
    this.contextProvider = contextProvider;
    this.emailApiProvider = emailApiProvider;
  }

  @Override
  public EmailVerificationService get() {
    return newInstance(contextProvider.get(), emailApiProvider.get());
  }

  public static EmailVerificationServiceFactory create(a_2<Context> contextProvider,
      a_2<io.jalrivik.basic.service.ConsumerService> emailApiProvider) {
    return new EmailVerificationServiceFactory(contextProvider, emailApiProvider);
  }

  public static EmailVerificationService newInstance(Context context,
      io.jalrivik.basic.service.ConsumerService emailApi) {
    return new EmailVerificationService(context, emailApi);
  }
}
