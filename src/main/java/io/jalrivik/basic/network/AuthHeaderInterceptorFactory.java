/*
 * Dagger factory that builds AuthHeaderInterceptor instances from a SessionRepository provider.
 * Each get resolves the provider again and creates a new interceptor.
 */
package io.jalrivik.basic.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.data.SessionRepository;

public final class AuthHeaderInterceptorFactory implements Factory<AuthHeaderInterceptor> {
    private final Provider<SessionRepository> provider;

    public AuthHeaderInterceptorFactory(Provider<SessionRepository> provider) {
        this.provider = provider;
    }

    /**
     * Static route for callers that already hold a repository. get delegates here, so both routes
     * build the interceptor the same way.
     */
    public static AuthHeaderInterceptor newInstance(SessionRepository tokenProvider) {
        return new AuthHeaderInterceptor(tokenProvider);
    }

    public static AuthHeaderInterceptorFactory createFromProvider(
            Provider<SessionRepository> provider) {
        return new AuthHeaderInterceptorFactory(provider);
    }

    @Override
    public AuthHeaderInterceptor get() {
        return newInstance(provider.get());
    }
}
