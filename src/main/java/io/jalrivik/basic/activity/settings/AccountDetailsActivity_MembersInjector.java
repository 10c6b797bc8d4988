/*
 * Assigns the ConsumerService dependency to AccountDetailsActivity's userService field for Dagger.
 */
package io.jalrivik.basic.activity.settings;

import javax.inject.Provider;

import io.jalrivik.basic.api.ConsumerService;

public final class AccountDetailsActivity_MembersInjector
    implements dagger.MembersInjector<AccountDetailsActivity> {

  /**
   * Writes straight to the package-visible userService field, using a service that the caller
   * supplies.
   */
  public static void injectConsumerService(
      AccountDetailsActivity instance, ConsumerService consumerService) {
    instance.userService = consumerService;
  }

  private final Provider<ConsumerService> consumerServiceProvider;

  public AccountDetailsActivity_MembersInjector(Provider<ConsumerService> consumerServiceProvider) {
    this.consumerServiceProvider = consumerServiceProvider;
  }

  @Override
  public void injectMembers(AccountDetailsActivity instance) {
    // Asks the provider for a service on each injection, then stores it through the static method.
    injectConsumerService(instance, consumerServiceProvider.get());
  }
}
