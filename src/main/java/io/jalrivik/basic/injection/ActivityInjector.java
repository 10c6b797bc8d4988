/*
 * Contract for an injector obtained from its nested Factory, with one void inject method per
 * screen: sign-in, sign-up, starter, the account settings screens and a settings fragment. Callers
 * create the injector first, then pass the target instance to the matching method.
 */
package io.jalrivik.basic.injection;

import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.activity.SignUpActivity;
import io.jalrivik.basic.activity.StarterActivity;
import io.jalrivik.basic.activity.settings.AccountDetailsActivity;
import io.jalrivik.basic.activity.settings.ChangePasswordActivity;
import io.jalrivik.basic.activity.settings.DeleteAccountActivity;
import io.jalrivik.basic.cart.AppSettingsFragment;

public interface ActivityInjector {
    void injectSignIn(SignInActivity target);

    void injectSignUp(SignUpActivity target);

    void injectStarter(StarterActivity target);

    void injectAccountDetails(AccountDetailsActivity target);

    void injectChangePassword(ChangePasswordActivity target);

    void injectDeleteAccount(DeleteAccountActivity target);

    void injectTarget(AppSettingsFragment target);

    interface Factory {
        ActivityInjector create();
    }
}
