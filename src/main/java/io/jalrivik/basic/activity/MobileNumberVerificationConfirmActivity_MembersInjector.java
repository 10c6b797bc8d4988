/*
 * Dagger members injector for MobileNumberVerificationConfirmActivity. injectMembers takes a
 * MobileNumberVerifier from the provider and passes it to injectVerificationRepository, which sets
 * the activity's verificationService field.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.MobileNumberVerifier;

public final class MobileNumberVerificationConfirmActivity_MembersInjector
        implements MembersInjector<MobileNumberVerificationConfirmActivity> {

    /**
     * Stores the given verifier straight into the activity's verificationService field, with no
     * checks.
     */
    public static void injectVerificationRepository(MobileNumberVerificationConfirmActivity activity, MobileNumberVerifier verificationRepository) {
        activity.verificationService = verificationRepository;
    }

    /**
     * The provider is held so that each injectMembers call fetches an instance at injection time
     * rather than at construction.
     */
    private final Provider<MobileNumberVerifier> verificationRepositoryProvider;

    public MobileNumberVerificationConfirmActivity_MembersInjector(Provider<MobileNumberVerifier> verificationRepositoryProvider) {
        this.verificationRepositoryProvider = verificationRepositoryProvider;
    }

    @Override
    public void injectMembers(MobileNumberVerificationConfirmActivity instance) {
        injectVerificationRepository(instance, verificationRepositoryProvider.get());
    }
}
