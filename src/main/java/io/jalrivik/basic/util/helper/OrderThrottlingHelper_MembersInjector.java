/*
 * Dagger members injector for OrderThrottlingHelper: injectMembers takes a value from the provider
 * on each call and assigns it straight to the package-private businessStoreViewModel field, which
 * is why both classes share a package.
 */
package io.jalrivik.basic.util.helper;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.jalrivik.basic.api.BusinessStoreService;

public final class OrderThrottlingHelper_MembersInjector implements MembersInjector<OrderThrottlingHelper> {
  /**
   * Held as a Provider so each injection asks for the service at that moment rather than at
   * construction.
   */
  private final Provider<BusinessStoreService> businessStoreViewModelProvider;

  public OrderThrottlingHelper_MembersInjector(
      Provider<BusinessStoreService> businessStoreViewModelProvider) {
    this.businessStoreViewModelProvider = businessStoreViewModelProvider;
  }

  public static MembersInjector<OrderThrottlingHelper> create(
      Provider<BusinessStoreService> businessStoreViewModelProvider) {
    return new OrderThrottlingHelper_MembersInjector(businessStoreViewModelProvider);
  }

  @Override
  public void injectMembers(OrderThrottlingHelper instance) {
    injectBusinessStoreViewModel(instance, businessStoreViewModelProvider.get());
  }

  public static void injectBusinessStoreViewModel(OrderThrottlingHelper instance,
      BusinessStoreService businessStoreViewModel) {
    instance.businessStoreViewModel = businessStoreViewModel;
  }
}
