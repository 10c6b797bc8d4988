/*
 * Dagger factory for ConsumerService. On each get() it takes the session repository, the consumer
 * account repository and the preference store from their providers and passes them to the
 * constructor in that order.
 */
package io.jalrivik.basic.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.data.ConsumerAccountRepository;
import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.data.SessionRepository;

public final class ConsumerServiceFactory implements Factory<ConsumerService> {
    private final Provider<SessionRepository> sessionProvider;
    private final Provider<ConsumerAccountRepository> consumerApiProvider;
    private final Provider<PreferenceStore> cacheProvider;

    public ConsumerServiceFactory(Provider<SessionRepository> sessionProvider, Provider<ConsumerAccountRepository> consumerApiProvider, Provider<PreferenceStore> cacheProvider) {
        this.sessionProvider = sessionProvider;
        this.consumerApiProvider = consumerApiProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Builds the service directly from given instances; get() goes through here, so both paths
     * construct it the same way.
     */
    public static ConsumerService newInstance(SessionRepository session, ConsumerAccountRepository consumerApi, PreferenceStore cache) {
        return new ConsumerService(session, consumerApi, cache);
    }

    /**
     * Wraps the three providers without reading them, so nothing is resolved until get() is
     * called.
     */
    public static ConsumerServiceFactory create(Provider<SessionRepository> sessionProvider, Provider<ConsumerAccountRepository> consumerApiProvider, Provider<PreferenceStore> cacheProvider) {
        return new ConsumerServiceFactory(sessionProvider, consumerApiProvider, cacheProvider);
    }

    @Override
    public ConsumerService get() {
        return newInstance(sessionProvider.get(), consumerApiProvider.get(), cacheProvider.get());
    }
}
