package io.jalrivik.basic.activity.settings;

import io.jalrivik.basic.api.ConsumerService;

/**
 * Injection hook that assigns the consumer service to apiService.
 */
public final class ChangePasswordActivity_MembersInjector
    implements d.b_2<ChangePasswordActivity> {

  public static void injectConsumerService(
      ChangePasswordActivity instance, ConsumerService consumerService) {
    instance.apiService = consumerService;
  }
}
