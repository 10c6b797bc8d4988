package io.jalrivik.basic.activity;

import d.b_2;

import io.jalrivik.basic.api.RewardsService;

public final class CheckoutSuccessActivityInjector implements b_2<CheckoutSuccessActivity> {
  /**
   * Writes the service straight into the activity's package-visible orderService field.
   */
  public static void injectOrderService(CheckoutSuccessActivity instance, RewardsService orderService) {
    instance.orderService = orderService;
  }
}
