/*
 * Dagger members injector for StarterActivity. On each injectMembers call it fetches a
 * BusinessStoreService and a ConsumerService from its providers. Two public static helpers write
 * them into storeDataLoader and businessRepository.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.BusinessStoreService;
import io.jalrivik.basic.api.ConsumerService;

public final class StarterActivity_MembersInjector implements MembersInjector<StarterActivity> {
    /**
     * Held as providers, so values are produced per injection rather than once when the injector
     * is built.
     */
    private final Provider<BusinessStoreService> storeDataLoaderProvider;
    private final Provider<ConsumerService> businessRepositoryProvider;

    public StarterActivity_MembersInjector(Provider<BusinessStoreService> storeDataLoaderProvider, Provider<ConsumerService> businessRepositoryProvider) {
        this.storeDataLoaderProvider = storeDataLoaderProvider;
        this.businessRepositoryProvider = businessRepositoryProvider;
    }

    @Override
    public void injectMembers(StarterActivity instance) {
        injectBusinessStoreService(instance, storeDataLoaderProvider.get());
        injectConsumerService(instance, businessRepositoryProvider.get());
    }

    /**
     * This is a plain field assignment with no null check, so a null from the provider leaves the
     * field null.
     */
    public static void injectBusinessStoreService(StarterActivity instance, BusinessStoreService storeDataLoader) {
        instance.storeDataLoader = storeDataLoader;
    }

    public static void injectConsumerService(StarterActivity instance, ConsumerService businessRepository) {
        instance.businessRepository = businessRepository;
    }
}
