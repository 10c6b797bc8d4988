/*
 * Dagger factory that builds a new SessionRepository from the Context Provider on each get() call.
 * create only stores the Provider, and newInstance calls the constructor directly.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRepositoryFactory implements Factory<SessionRepository> {

    private final Provider<Context> contextProvider;

    public SessionRepositoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SessionRepository get() {
        return newInstance(contextProvider.get());
    }

    public static SessionRepository newInstance(Context context) {
        return new SessionRepository(context);
    }

    public static SessionRepositoryFactory create(Provider<Context> contextProvider) {
        return new SessionRepositoryFactory(contextProvider);
    }

}
