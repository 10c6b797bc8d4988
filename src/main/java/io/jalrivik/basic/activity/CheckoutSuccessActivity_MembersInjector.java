/*
 * Dagger members injector for CheckoutSuccessActivity. injectMembers asks the stored
 * RewardsService provider for an instance and passes it to injectOrderService, which sets the
 * field.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.RewardsService;

public final class CheckoutSuccessActivity_MembersInjector implements MembersInjector<CheckoutSuccessActivity> {
  /**
   * Writes the service straight into the activity's package-visible rewardsService field.
   */
  public static void injectOrderService(CheckoutSuccessActivity instance, RewardsService orderService) {
    instance.rewardsService = orderService;
  }

  private final Provider<RewardsService> orderServiceProvider;

  public CheckoutSuccessActivity_MembersInjector(Provider<RewardsService> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public void injectMembers(CheckoutSuccessActivity instance) {
    // get() runs on every injection, so each activity receives whatever instance the provider
    // hands out at that moment.
    injectOrderService(instance, orderServiceProvider.get());
  }
}
