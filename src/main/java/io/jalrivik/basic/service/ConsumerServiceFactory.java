package io.jalrivik.basic.service;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.data.ConsumerAccountRepository;
import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.data.SessionRepository;

/**
 * Each get() pulls session, repository and store from their providers and builds a new
 * ConsumerService. Whether they are shared is up to the providers.
 */
public final class ConsumerServiceFactory implements b_2<ConsumerService> {
    private final a_2<SessionRepository> sessionProvider;
    private final a_2<ConsumerAccountRepository> consumerApiProvider;
    private final a_2<PreferenceStore> cacheProvider;

    public ConsumerServiceFactory(a_2<SessionRepository> sessionProvider, a_2<ConsumerAccountRepository> consumerApiProvider, a_2<PreferenceStore> cacheProvider) {
        this.sessionProvider = sessionProvider;
        this.consumerApiProvider = consumerApiProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Builds directly from ready dependencies, bypassing providers.
     */
    public static ConsumerService newInstance(SessionRepository session, ConsumerAccountRepository consumerApi, PreferenceStore cache) {
        return new ConsumerService(session, consumerApi, cache);
    }

    public static ConsumerServiceFactory create(a_2<SessionRepository> sessionProvider, a_2<ConsumerAccountRepository> consumerApiProvider, a_2<PreferenceStore> cacheProvider) {
        return new ConsumerServiceFactory(sessionProvider, consumerApiProvider, cacheProvider);
    }

    @Override
    public ConsumerService get() {
        return newInstance(sessionProvider.get(), consumerApiProvider.get(), cacheProvider.get());
    }
}
