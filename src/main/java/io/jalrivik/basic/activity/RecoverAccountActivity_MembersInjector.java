/*
 * Dagger members injector for RecoverAccountActivity. Each injectMembers call takes one
 * SignInSignUpService from the provider and stores it in the activity's recoveryService field via
 * injectAccount.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.SignInSignUpService;

public final class RecoverAccountActivity_MembersInjector implements MembersInjector<RecoverAccountActivity> {
    /**
     * Writes the field directly, so recoveryService must stay visible to this package.
     */
    public static void injectAccount(RecoverAccountActivity instance, SignInSignUpService recoveryService) {
        instance.recoveryService = recoveryService;
    }

    private final Provider<SignInSignUpService> recoveryServiceProvider;

    public RecoverAccountActivity_MembersInjector(Provider<SignInSignUpService> recoveryServiceProvider) {
        this.recoveryServiceProvider = recoveryServiceProvider;
    }

    @Override
    public void injectMembers(RecoverAccountActivity instance) {
        // The provider is queried at injection time, not at construction, so each injected
        // activity gets whatever the provider supplies at that moment.
        injectAccount(instance, recoveryServiceProvider.get());
    }
}
