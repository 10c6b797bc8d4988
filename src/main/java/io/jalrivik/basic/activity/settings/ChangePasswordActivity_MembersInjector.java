/*
 * Assigns the ConsumerService dependency to ChangePasswordActivity's apiService field for Dagger.
 */
package io.jalrivik.basic.activity.settings;

import javax.inject.Provider;

import io.jalrivik.basic.api.ConsumerService;

public final class ChangePasswordActivity_MembersInjector
    implements dagger.MembersInjector<ChangePasswordActivity> {

  /**
   * Writes straight to the package-visible apiService field, using a service that the caller
   * supplies.
   */
  public static void injectConsumerService(
      ChangePasswordActivity instance, ConsumerService consumerService) {
    instance.apiService = consumerService;
  }

  private final Provider<ConsumerService> consumerServiceProvider;

  public ChangePasswordActivity_MembersInjector(Provider<ConsumerService> consumerServiceProvider) {
    this.consumerServiceProvider = consumerServiceProvider;
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // Asks the provider for a service on each injection, then stores it through the static method.
    injectConsumerService(instance, consumerServiceProvider.get());
  }
}
