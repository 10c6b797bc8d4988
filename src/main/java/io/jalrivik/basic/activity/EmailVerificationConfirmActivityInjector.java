package io.jalrivik.basic.activity;

import d.b_2;

import io.jalrivik.basic.api.EmailVerificationService;

public final class EmailVerificationConfirmActivityInjector implements b_2<EmailVerificationConfirmActivity> {
  /**
   * Writes the service straight into the activity's package-visible verificationService field.
   */
  public static void injectVerificationService(EmailVerificationConfirmActivity instance, EmailVerificationService verificationService) {
    instance.verificationService = verificationService;
  }
}
