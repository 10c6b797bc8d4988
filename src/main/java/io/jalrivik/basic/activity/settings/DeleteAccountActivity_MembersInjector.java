/*
 * Assigns the ConsumerService dependency to DeleteAccountActivity's consumerService field for
 * Dagger.
 */
package io.jalrivik.basic.activity.settings;

import javax.inject.Provider;

import io.jalrivik.basic.api.ConsumerService;

public final class DeleteAccountActivity_MembersInjector
    implements dagger.MembersInjector<DeleteAccountActivity> {

  /**
   * Writes straight to the package-visible consumerService field, using a service that the caller
   * supplies.
   */
  public static void injectConsumerService(
      DeleteAccountActivity instance, ConsumerService consumerService) {
    instance.consumerService = consumerService;
  }

  private final Provider<ConsumerService> consumerServiceProvider;

  public DeleteAccountActivity_MembersInjector(Provider<ConsumerService> consumerServiceProvider) {
    this.consumerServiceProvider = consumerServiceProvider;
  }

  @Override
  public void injectMembers(DeleteAccountActivity instance) {
    // Asks the provider for a service on each injection, then stores it through the static method.
    injectConsumerService(instance, consumerServiceProvider.get());
  }
}
