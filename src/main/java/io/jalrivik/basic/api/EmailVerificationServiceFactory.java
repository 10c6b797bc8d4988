/*
 * Dagger factory for EmailVerificationService; get builds a new instance from the values its
 * context and service-layer ConsumerService providers return at that moment.
 */
package io.jalrivik.basic.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailVerificationServiceFactory implements Factory<EmailVerificationService> {
  private final Provider<Context> contextProvider;

  private final Provider<io.jalrivik.basic.service.ConsumerService> emailApiProvider;

  public EmailVerificationServiceFactory(Provider<Context> contextProvider,
      Provider<io.jalrivik.basic.service.ConsumerService> emailApiProvider) {
    this.contextProvider = contextProvider;
    this.emailApiProvider = emailApiProvider;
  }

  @Override
  public EmailVerificationService get() {
    return newInstance(contextProvider.get(), emailApiProvider.get());
  }

  public static EmailVerificationServiceFactory create(Provider<Context> contextProvider,
      Provider<io.jalrivik.basic.service.ConsumerService> emailApiProvider) {
    return new EmailVerificationServiceFactory(contextProvider, emailApiProvider);
  }

  /**
   * Builds the service without providers, for callers that already hold both values.
   */
  public static EmailVerificationService newInstance(Context context,
      io.jalrivik.basic.service.ConsumerService emailApi) {
    return new EmailVerificationService(context, emailApi);
  }
}
