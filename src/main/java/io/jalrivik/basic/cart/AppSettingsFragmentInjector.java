package io.jalrivik.basic.cart;

import d.b_2;

import io.jalrivik.basic.api.ConsumerService;

/**
 * Writes the package-private settingsService field directly, so that field must not become
 * private.
 */
public final class AppSettingsFragmentInjector implements b_2<AppSettingsFragment> {
  public static void injectSettingsService(AppSettingsFragment instance, ConsumerService settingsService) {
    instance.settingsService = settingsService;
  }
}
