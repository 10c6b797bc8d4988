/*
 * Dagger members injector that fills BusinessStoresActivity.businessService from a provider;
 * injectMembers asks the provider for a service on each call and hands it to the static
 * injectService, which can also be called directly.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.BusinessStoreService;

public final class BusinessStoresActivityInjector implements MembersInjector<BusinessStoresActivity> {
  public static void injectService(BusinessStoresActivity instance,
      BusinessStoreService service) {
    instance.businessService = service;
  }

  private final Provider<BusinessStoreService> serviceProvider;

  public BusinessStoresActivityInjector(Provider<BusinessStoreService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(BusinessStoresActivity instance) {
    injectService(instance, serviceProvider.get());
  }
}
