package io.jalrivik.basic.util.helper;

import d.b_2;

import f.a.a_2;

import io.jalrivik.basic.api.BusinessStoreService;

/**
 * Assigns OrderThrottlingHelper.businessStoreViewModel directly, so that field must stay
 * non-private and in this package.
 */
public final class OrderThrottlingHelper_MembersInjector implements b_2<OrderThrottlingHelper> {
  private final a_2<BusinessStoreService> businessStoreViewModelProvider;

  public OrderThrottlingHelper_MembersInjector(
      a_2<BusinessStoreService> businessStoreViewModelProvider) {
    this.businessStoreViewModelProvider = businessStoreViewModelProvider;
  }

  public static b_2<OrderThrottlingHelper> create(
      a_2<BusinessStoreService> businessStoreViewModelProvider) {
    return new OrderThrottlingHelper_MembersInjector(businessStoreViewModelProvider);
  }

  @Override
  public void injectMembers(OrderThrottlingHelper instance) {
    // Takes a fresh value from the provider on every injection.
    injectBusinessStoreViewModel(instance, businessStoreViewModelProvider.get());
  }

  public static void injectBusinessStoreViewModel(OrderThrottlingHelper instance,
      BusinessStoreService businessStoreViewModel) {
    instance.businessStoreViewModel = businessStoreViewModel;
  }
}
