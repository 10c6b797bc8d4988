/*
 * Declares the two injection points for the email verification screens and a nested factory that
 * makes a new contract instance. DaggerAppComponent implements both through
 * EmailVerificationSubcomponent and its builder.
 */
package io.jalrivik.basic.injection;

import io.jalrivik.basic.activity.EmailVerificationActivity;
import io.jalrivik.basic.activity.EmailVerificationConfirmActivity;

public interface EmailVerificationSubcomponentContract {
    void onEmailVerification(EmailVerificationActivity activity);

    void onEmailVerificationConfirm(EmailVerificationConfirmActivity emailVerificationConfirmActivity);

    public interface EmailVerificationSubcomponentFactory {
        EmailVerificationSubcomponentContract createEmailVerificationSubcomponent();
    }
}
