package io.jalrivik.basic.activity;

import d.b_2;

import io.jalrivik.basic.api.BusinessStoreService;

public final class BusinessStoresSortedActivityInjector implements b_2<BusinessStoresSortedActivity> {
  public static void injectService(BusinessStoresSortedActivity instance,
      BusinessStoreService service) {
    // Sets the store service directly on the given activity instance.
    instance.businessService = service;
  }
}
