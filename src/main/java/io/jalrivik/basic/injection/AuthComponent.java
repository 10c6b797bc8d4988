package io.jalrivik.basic.injection;

import io.jalrivik.basic.activity.RecoverAccountActivity;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.activity.SignUpActivity;

/**
 * Members-injection entry points for the sign-in, account-recovery and sign-up activities,
 * obtained through Builder.build().
 */
public interface AuthComponent {

    interface Builder {

        AuthComponent build();
    }

    void inject(SignInActivity signInActivity);
    void inject(RecoverAccountActivity recoverAccountActivity);
    void inject(SignUpActivity signUpActivity);
}
