/*
 * Dagger factory for AuthService: get() reads each provider once and builds the service through
 * newInstance. Each call therefore yields a new AuthService, and whether the dependencies are
 * shared depends on the providers' own scoping.
 */
package io.jalrivik.basic.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.data.AuthRepository;
import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.data.SessionRepository;

public final class AuthServiceFactory implements Factory<AuthService> {
    private final Provider<AuthRepository> authApiProvider;
    private final Provider<SessionRepository> sessionProvider;
    private final Provider<PreferenceStore> cacheProvider;

    public AuthServiceFactory(Provider<AuthRepository> authApiProvider, Provider<SessionRepository> sessionProvider, Provider<PreferenceStore> cacheProvider) {
        this.authApiProvider = authApiProvider;
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public AuthService get() {
        // Providers are read in constructor order: repository, then session, then preference
        // store.
        return newInstance(authApiProvider.get(), sessionProvider.get(), cacheProvider.get());
    }

    /**
     * Builds the service from instances that are already available, skipping providers; get() uses
     * this same path.
     */
    public static AuthService newInstance(AuthRepository authApi, SessionRepository session, PreferenceStore cache) {
        return new AuthService(authApi, session, cache);
    }

    public static AuthServiceFactory create(Provider<AuthRepository> authApiProvider, Provider<SessionRepository> sessionProvider, Provider<PreferenceStore> cacheProvider) {
        return new AuthServiceFactory(authApiProvider, sessionProvider, cacheProvider);
    }
}
