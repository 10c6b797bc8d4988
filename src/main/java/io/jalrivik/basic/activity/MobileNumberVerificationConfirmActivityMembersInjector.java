package io.jalrivik.basic.activity;

import d.b_2;

import io.jalrivik.basic.api.MobileNumberVerifier;

public final class MobileNumberVerificationConfirmActivityMembersInjector
        implements b_2<MobileNumberVerificationConfirmActivity> {

    /**
     * Stores the given verifier straight into the activity's verificationService field, with no
     * checks.
     */
    public static void injectVerificationRepository(MobileNumberVerificationConfirmActivity activity, MobileNumberVerifier verificationRepository) {
        activity.verificationService = verificationRepository;
    }

}
