/*
 * Dagger members injector for SignUpActivity. Each injectMembers call fetches a
 * SignInSignUpService and an api-package ConsumerService from the two providers. The static
 * helpers write them into signUpRepository and accountUpdateRepository.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.ConsumerService;
import io.jalrivik.basic.api.SignInSignUpService;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
    private final Provider<SignInSignUpService> signUpRepositoryProvider;
    private final Provider<ConsumerService> accountUpdateRepositoryProvider;

    public SignUpActivity_MembersInjector(Provider<SignInSignUpService> signUpRepositoryProvider, Provider<ConsumerService> accountUpdateRepositoryProvider) {
        this.signUpRepositoryProvider = signUpRepositoryProvider;
        this.accountUpdateRepositoryProvider = accountUpdateRepositoryProvider;
    }

    @Override
    public void injectMembers(SignUpActivity instance) {
        // Fields are set in provider order. The helpers are public and static, so the same writes
        // can be done without building an injector.
        injectAccountStore(instance, signUpRepositoryProvider.get());
        injectTermsStore(instance, accountUpdateRepositoryProvider.get());
    }

    public static void injectAccountStore(SignUpActivity instance, SignInSignUpService signUpRepository) {
        instance.signUpRepository = signUpRepository;
    }

    public static void injectTermsStore(SignUpActivity instance, ConsumerService accountUpdateRepository) {
        instance.accountUpdateRepository = accountUpdateRepository;
    }
}
