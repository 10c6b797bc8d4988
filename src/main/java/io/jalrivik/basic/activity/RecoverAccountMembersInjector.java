package io.jalrivik.basic.activity;

import d.MembersInjector;

import io.jalrivik.basic.api.SignInSignUpService;

public final class RecoverAccountMembersInjector implements MembersInjector<RecoverAccountActivity> {
    /**
     * Writes the field directly, so recoveryService must stay visible to this package.
     */
    public static void injectAccount(RecoverAccountActivity instance, SignInSignUpService recoveryService) {
        instance.recoveryService = recoveryService;
    }
}
