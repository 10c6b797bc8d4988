/*
 * Dagger members injector that sets AddRewardsFragment's package-private rewardsService field. It
 * asks the provider for a fresh value on each injectMembers call. The static setter lets generated
 * component code assign the field directly.
 */
package io.jalrivik.basic.cart;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.CheckoutService;

public final class AddRewardsFragmentMembersInjector implements MembersInjector<AddRewardsFragment> {

  public static void injectRewardsService(AddRewardsFragment instance, CheckoutService rewardsService) {
    instance.rewardsService = rewardsService;
  }

  private final Provider<CheckoutService> rewardsServiceProvider;

  public AddRewardsFragmentMembersInjector(Provider<CheckoutService> rewardsServiceProvider) {
    this.rewardsServiceProvider = rewardsServiceProvider;
  }

  @Override
  public void injectMembers(AddRewardsFragment instance) {
    injectRewardsService(instance, rewardsServiceProvider.get());
  }
}
