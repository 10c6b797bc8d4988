/*
 * Dagger members injector for SignInActivity. It holds one provider per dependency. On each
 * injectMembers call it fetches an AuthService, a ConsumerService and a SignInSignUpService. These
 * go into termsService, storeService and signInService through three public static helpers. Match
 * each helper to its field by parameter type, not by method name.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.ConsumerService;
import io.jalrivik.basic.api.SignInSignUpService;
import io.jalrivik.basic.service.AuthService;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {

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

    /**
     * Providers are stored rather than their values, so a fresh lookup happens for every activity
     * injected.
     */
    private final Provider<AuthService> termsServiceProvider;
    private final Provider<ConsumerService> storeServiceProvider;
    private final Provider<SignInSignUpService> signInServiceProvider;

    public SignInActivity_MembersInjector(Provider<AuthService> termsServiceProvider, Provider<ConsumerService> storeServiceProvider, Provider<SignInSignUpService> signInServiceProvider) {
        this.termsServiceProvider = termsServiceProvider;
        this.storeServiceProvider = storeServiceProvider;
        this.signInServiceProvider = signInServiceProvider;
    }

    @Override
    public void injectMembers(SignInActivity instance) {
        // Each provider is called exactly once per injection, in the order termsService,
        // storeService, signInService.
        injectPresenter(instance, termsServiceProvider.get());
        injectTermsStore(instance, storeServiceProvider.get());
        injectAccountStore(instance, signInServiceProvider.get());
    }
}
