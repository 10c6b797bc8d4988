/*
 * Dagger members injector for MainActivity. injectMembers takes a ConsumerService from the stored
 * provider and passes it to injectMenuState.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.service.ConsumerService;

public final class MainActivity_MembersInjector
    implements MembersInjector<MainActivity> {

    /**
     * Writes the ConsumerService into MainActivity.session, which must stay visible to this
     * package.
     */
    public static void injectMenuState(
        MainActivity instance,
        ConsumerService menuState) {

        instance.session = menuState;
    }

    private final Provider<ConsumerService> menuStateProvider;

    public MainActivity_MembersInjector(Provider<ConsumerService> menuStateProvider) {
        this.menuStateProvider = menuStateProvider;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // The provider is asked for a service on every injection, not once at construction.
        injectMenuState(instance, menuStateProvider.get());
    }
}
