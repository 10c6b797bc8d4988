package io.jalrivik.basic.checkout2;

import d.b_2;

import io.jalrivik.basic.api.CheckoutService;
import io.jalrivik.basic.api.RewardsService;

/**
 * Member injector for OrderSummaryFragment. Each method assigns one service field directly, so
 * those fields cannot be private.
 */
public final class CheckoutFragmentInjector implements b_2<OrderSummaryFragment> {
  public static void injectCheckoutService(OrderSummaryFragment instance, CheckoutService _checkoutService) {
    instance.checkoutService = _checkoutService;
  }

  public static void injectRewardsService(OrderSummaryFragment instance, RewardsService _rewardsService) {
    instance.rewardsService = _rewardsService;
  }
}
