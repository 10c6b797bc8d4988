/*
 * Dagger members injector for BusinessStoresSortedActivity: injectMembers takes a
 * BusinessStoreService from the provider on every call and assigns it to the activity's
 * businessService field through the static injectService.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.BusinessStoreService;

public final class BusinessStoresSortedActivityInjector implements MembersInjector<BusinessStoresSortedActivity> {
  public static void injectService(BusinessStoresSortedActivity instance,
      BusinessStoreService service) {
    instance.businessService = service;
  }

  private final Provider<BusinessStoreService> serviceProvider;

  public BusinessStoresSortedActivityInjector(Provider<BusinessStoreService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(BusinessStoresSortedActivity instance) {
    injectService(instance, serviceProvider.get());
  }
}
