/*
 * Dagger members injector for SignOutActivity. injectMembers asks the provider for a
 * ConsumerService and stores it in userSession through injectSession. This is the service-package
 * ConsumerService, a different type from the api-package one used by the other injectors.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.service.ConsumerService;

public final class SignOutActivity_MembersInjector implements MembersInjector<SignOutActivity> {

    /**
     * Direct field write, so userSession must stay visible to this package.
     */
    public static void injectSession(SignOutActivity instance, ConsumerService userSession) {
        instance.userSession = userSession;
    }

    private final Provider<ConsumerService> userSessionProvider;

    public SignOutActivity_MembersInjector(Provider<ConsumerService> userSessionProvider) {
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public void injectMembers(SignOutActivity instance) {
        injectSession(instance, userSessionProvider.get());
    }
}
