/*
 * Dagger members injector for OrderSummaryFragment. It fills the fragment's checkoutService and
 * rewardsService fields. injectMembers takes one value from each Provider per call and hands it to
 * the matching static setter. The static setters can also be called on their own to set a single
 * field directly.
 */
package io.jalrivik.basic.checkout2;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.CheckoutService;
import io.jalrivik.basic.api.RewardsService;

public final class CheckoutFragmentInjector implements MembersInjector<OrderSummaryFragment> {
  public static void injectCheckoutService(OrderSummaryFragment instance, CheckoutService _checkoutService) {
    instance.checkoutService = _checkoutService;
  }

  public static void injectRewardsService(OrderSummaryFragment instance, RewardsService _rewardsService) {
    instance.rewardsService = _rewardsService;
  }

  private final Provider<CheckoutService> _checkoutServiceProvider;
  private final Provider<RewardsService> _rewardsServiceProvider;

  public CheckoutFragmentInjector(Provider<CheckoutService> _checkoutServiceProvider, Provider<RewardsService> _rewardsServiceProvider) {
    this._checkoutServiceProvider = _checkoutServiceProvider;
    this._rewardsServiceProvider = _rewardsServiceProvider;
  }

  @Override
  public void injectMembers(OrderSummaryFragment instance) {
    // Provider.get() runs on every injection, so each fragment instance receives whatever its
    // provider supplies at that moment.
    injectCheckoutService(instance, _checkoutServiceProvider.get());
    injectRewardsService(instance, _rewardsServiceProvider.get());
  }
}
