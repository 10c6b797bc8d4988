package io.jalrivik.basic.cart;

import d.MembersInjector;

import io.jalrivik.basic.api.CheckoutService;

public final class AddRewardsFragmentMembersInjector implements MembersInjector<AddRewardsFragment> {

  /**
   * Writes the package-visible field directly, so rewardsService must stay non-private.
   */
  public static void injectRewardsService(AddRewardsFragment instance, CheckoutService rewardsService) {
    instance.rewardsService = rewardsService;
  }
}
