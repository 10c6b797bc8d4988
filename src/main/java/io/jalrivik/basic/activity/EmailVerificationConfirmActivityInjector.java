/*
 * Dagger members injector that sets EmailVerificationConfirmActivity's package-private
 * verificationService field. injectMembers takes one instance from the provider on each call and
 * hands it to the static setter.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.EmailVerificationService;

public final class EmailVerificationConfirmActivityInjector implements MembersInjector<EmailVerificationConfirmActivity> {
  /**
   * Static so generated component code can assign the field directly without a provider.
   */
  public static void injectVerificationService(EmailVerificationConfirmActivity instance, EmailVerificationService verificationService) {
    instance.verificationService = verificationService;
  }

  private final Provider<EmailVerificationService> verificationServiceProvider;

  public EmailVerificationConfirmActivityInjector(Provider<EmailVerificationService> verificationServiceProvider) {
    this.verificationServiceProvider = verificationServiceProvider;
  }

  @Override
  public void injectMembers(EmailVerificationConfirmActivity instance) {
    injectVerificationService(instance, verificationServiceProvider.get());
  }
}
