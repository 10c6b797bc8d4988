package io.jalrivik.basic.activity.settings;

import io.jalrivik.basic.api.ConsumerService;

/**
 * Injection hook that assigns the consumer service to userService.
 */
public final class AccountDetailsActivity_MembersInjector
    implements d.b_2<AccountDetailsActivity> {

  public static void injectConsumerService(
      AccountDetailsActivity instance, ConsumerService consumerService) {
    instance.userService = consumerService;
  }
}
