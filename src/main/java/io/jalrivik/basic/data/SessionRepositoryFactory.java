package io.jalrivik.basic.data;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

/**
 * Each get call creates a new SessionRepository around the provider's current Context.
 */
public final class SessionRepositoryFactory implements b_2<SessionRepository> {

    private final a_2<Context> contextProvider;

    public SessionRepositoryFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SessionRepository get() {
        return newInstance(contextProvider.get());
    }

    public static SessionRepository newInstance(Context context) {
        return new SessionRepository(context);
    }

    public static SessionRepositoryFactory create(a_2<Context> contextProvider) {
        return new SessionRepositoryFactory(contextProvider);
    }

}
