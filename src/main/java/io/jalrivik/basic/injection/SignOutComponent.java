package io.jalrivik.basic.injection;

import io.jalrivik.basic.activity.SignOutActivity;

/**
 * Members-injection entry point for SignOutActivity. Builder yields it through build7().
 */
public interface SignOutComponent {

    interface Builder {

        SignOutComponent build7();
    }

    void inject(SignOutActivity signOutActivity);
}
