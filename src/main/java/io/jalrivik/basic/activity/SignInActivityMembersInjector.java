package io.jalrivik.basic.activity;

import d.MembersInjector;

import io.jalrivik.basic.api.ConsumerService;
import io.jalrivik.basic.api.SignInSignUpService;
import io.jalrivik.basic.service.AuthService;

public final class SignInActivityMembersInjector implements MembersInjector<SignInActivity> {

    /**
     * Sets termsService. Each method here writes one field directly, with no null check.
     */
    public static void injectPresenter(SignInActivity instance, AuthService termsService) {
        instance.termsService = termsService;
    }

    /**
     * Sets storeService.
     */
    public static void injectTermsStore(SignInActivity instance, ConsumerService storeService) {
        instance.storeService = storeService;
    }

    /**
     * Sets signInService.
     */
    public static void injectAccountStore(SignInActivity instance, SignInSignUpService signInService) {
        instance.signInService = signInService;
    }
}
