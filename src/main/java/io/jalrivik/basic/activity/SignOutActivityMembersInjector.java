package io.jalrivik.basic.activity;

import d.MembersInjector;

import io.jalrivik.basic.auth.UserSessionService;

public final class SignOutActivityMembersInjector implements MembersInjector<SignOutActivity> {

    /**
     * Direct field write, so userSession must stay visible to this package.
     */
    public static void injectSession(SignOutActivity instance, UserSessionService userSession) {
        instance.userSession = userSession;
    }
}
