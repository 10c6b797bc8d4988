/*
 * Dagger members injector that sets EmailVerificationActivity's package-private
 * verificationService field. injectMembers takes one instance from the provider on each call and
 * passes it to the static setter.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.EmailVerificationService;

public final class EmailVerificationActivityInjector implements MembersInjector<EmailVerificationActivity> {
  /**
   * Static so generated component code can assign the field directly without going through a
   * provider.
   */
  public static void injectVerificationService(EmailVerificationActivity instance, EmailVerificationService verificationService) {
    instance.verificationService = verificationService;
  }

  private final Provider<EmailVerificationService> verificationServiceProvider;

  public EmailVerificationActivityInjector(Provider<EmailVerificationService> verificationServiceProvider) {
    this.verificationServiceProvider = verificationServiceProvider;
  }

  @Override
  public void injectMembers(EmailVerificationActivity instance) {
    injectVerificationService(instance, verificationServiceProvider.get());
  }
}
