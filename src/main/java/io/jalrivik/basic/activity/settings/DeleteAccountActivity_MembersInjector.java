package io.jalrivik.basic.activity.settings;

import io.jalrivik.basic.api.ConsumerService;

/**
 * Injection hook that assigns the consumer service to consumerService.
 */
public final class DeleteAccountActivity_MembersInjector
    implements d.b_2<DeleteAccountActivity> {

  public static void injectConsumerService(
      DeleteAccountActivity instance, ConsumerService consumerService) {
    instance.consumerService = consumerService;
  }
}
