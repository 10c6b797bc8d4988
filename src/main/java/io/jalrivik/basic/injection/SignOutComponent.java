package io.jalrivik.basic.injection;

import io.jalrivik.basic.activity.SignOutActivity;

/**
 * Members-injection entry point for SignOutActivity. Builder yields it through build().
 */
public interface SignOutComponent {

    interface Builder {

        SignOutComponent build();
    }

    void inject(SignOutActivity signOutActivity);
}
