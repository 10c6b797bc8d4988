/*
 * Root contract: its Builder takes an Android Context and builds the component. The component then
 * hands out factories and builders for the activity, verification, payment, checkout, auth,
 * sign-out and main child components.
 */
package io.jalrivik.basic.injection;

import android.content.Context;

public interface AppComponent {
    ActivityInjector.Factory activityInjectorFactory();

    MobileVerificationComponent.Builder mobileVerificationComponentBuilder();

    EmailVerificationSubcomponentContract.EmailVerificationSubcomponentFactory emailVerificationSubcomponentFactory();

    ActivityComponent.Factory storesInjectorFactory();

    PaymentComponent.Builder paymentComponentBuilder();

    CheckoutComponent.Builder checkoutComponentBuilder();

    AuthComponent.Builder authComponentBuilder();

    SignOutComponent.Builder signOutComponentBuilder();

    MainComponent.Builder mainComponentBuilder();

    interface Builder {
        Builder setContext(Context context);

        AppComponent build();
    }
}
