package io.jalrivik.basic.activity;

import d.b_2;

import io.jalrivik.basic.api.BusinessStoreService;

public final class BusinessStoresActivityInjector implements b_2<BusinessStoresActivity> {
  /**
   * Sets the store service directly on the given activity instance.
   */
  public static void injectService(BusinessStoresActivity instance,
      BusinessStoreService service) {
    instance.businessService = service;
  }
}
