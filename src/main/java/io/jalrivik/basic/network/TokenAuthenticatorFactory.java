/*
 * Dagger factory that builds a TokenAuthenticator from two providers: one for the AuthService that
 * refreshes tokens and one for the SessionRepository that holds them. get asks both providers
 * afresh on each call and passes the results to create. Each get therefore returns a new
 * authenticator, and its synchronized lock covers only that instance.
 */
package io.jalrivik.basic.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.data.SessionRepository;
import io.jalrivik.basic.service.AuthService;

public final class TokenAuthenticatorFactory implements Factory<TokenAuthenticator> {
    private final Provider<AuthService> tokenRefreshServiceProvider;
    private final Provider<SessionRepository> tokenProviderProvider;


    public TokenAuthenticatorFactory(Provider<AuthService> tokenRefreshServiceProvider,
                                     Provider<SessionRepository> tokenProviderProvider
    ) {
        this.tokenRefreshServiceProvider = tokenRefreshServiceProvider;
        this.tokenProviderProvider = tokenProviderProvider;
    }


    /**
     * The refresh service comes first and the session store second, matching the
     * TokenAuthenticator constructor.
     */
    public static TokenAuthenticator create(AuthService tokenRefreshService,
                                                SessionRepository tokenProvider
    ) {
        return new TokenAuthenticator(tokenRefreshService, tokenProvider);
    }

    /**
     * Wraps the two providers in a factory without resolving them. Resolution waits until get is
     * called.
     */
    public static TokenAuthenticatorFactory createFromProviders(
            Provider<AuthService> tokenRefreshServiceProvider,
            Provider<SessionRepository> tokenProviderProvider
    ) {
        return new TokenAuthenticatorFactory(
                tokenRefreshServiceProvider,
                tokenProviderProvider);
    }

    @Override
    public TokenAuthenticator get() {
        // The providers are resolved in field order. Whether they return shared or new objects
        // depends on their own bindings.
        return create(
                tokenRefreshServiceProvider.get(),
                tokenProviderProvider.get());
    }

}
