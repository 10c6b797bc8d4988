/*
 * Gives the two mobile-number verification screens one injection entry point, which Builder
 * creates and each activity then calls.
 */
package io.jalrivik.basic.injection;

import io.jalrivik.basic.activity.MobileNumberVerificationActivity;
import io.jalrivik.basic.activity.MobileNumberVerificationConfirmActivity;

/**
 * Injects both mobile-number verification activities. Obtain an instance through Builder.build().
 */
public interface MobileVerificationComponent {

    interface Builder {

        MobileVerificationComponent build();
    }

    /**
     * Overloads are chosen by the argument's static type, so every activity needs its own method.
     */
    void inject(MobileNumberVerificationActivity mobileNumberVerificationActivity);
    void inject(MobileNumberVerificationConfirmActivity mobileNumberVerificationConfirmActivity);
}
