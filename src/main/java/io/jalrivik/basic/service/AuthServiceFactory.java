package io.jalrivik.basic.service;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.data.AuthRepository;
import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.data.SessionRepository;

/**
 * Each get() asks all three providers for fresh instances and returns a new AuthService. Sharing
 * of the repositories and the store is decided by the providers.
 */
public final class AuthServiceFactory implements b_2<AuthService> {
    private final a_2<AuthRepository> authApiProvider;
    private final a_2<SessionRepository> sessionProvider;
    private final a_2<PreferenceStore> cacheProvider;

    public AuthServiceFactory(a_2<AuthRepository> authApiProvider, a_2<SessionRepository> sessionProvider, a_2<PreferenceStore> cacheProvider) {
        this.authApiProvider = authApiProvider;
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public AuthService get() {
        return newInstance(authApiProvider.get(), sessionProvider.get(), cacheProvider.get());
    }

    /**
     * Direct construction for callers that already hold the repositories and store, bypassing the
     * providers.
     */
    public static AuthService newInstance(AuthRepository authApi, SessionRepository session, PreferenceStore cache) {
        return new AuthService(authApi, session, cache);
    }

    public static AuthServiceFactory create(a_2<AuthRepository> authApiProvider, a_2<SessionRepository> sessionProvider, a_2<PreferenceStore> cacheProvider) {
        return new AuthServiceFactory(authApiProvider, sessionProvider, cacheProvider);
    }
}
