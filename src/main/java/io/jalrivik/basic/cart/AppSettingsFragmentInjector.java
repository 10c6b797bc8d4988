/*
 * Dagger members injector that sets the fragment's package-private settingsService field.
 * injectMembers asks the provider for a service on every call and passes it to the static setter,
 * which assigns the field directly.
 */
package io.jalrivik.basic.cart;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.ConsumerService;

public final class AppSettingsFragmentInjector implements MembersInjector<AppSettingsFragment> {
  public static void injectSettingsService(AppSettingsFragment instance, ConsumerService settingsService) {
    instance.settingsService = settingsService;
  }

  private final Provider<ConsumerService> settingsServiceProvider;

  public AppSettingsFragmentInjector(Provider<ConsumerService> settingsServiceProvider) {
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public void injectMembers(AppSettingsFragment instance) {
    injectSettingsService(instance, settingsServiceProvider.get());
  }
}
