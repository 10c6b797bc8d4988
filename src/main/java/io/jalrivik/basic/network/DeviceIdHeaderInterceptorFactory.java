/*
 * Dagger factory for DeviceIdHeaderInterceptor. get pulls a DeviceIdProvider from the injected
 * provider on each call and passes it to create, so every get returns a new interceptor.
 */
package io.jalrivik.basic.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.util.DeviceIdProvider;

public final class DeviceIdHeaderInterceptorFactory implements Factory<DeviceIdHeaderInterceptor> {
    private final Provider<DeviceIdProvider> provider;

    public DeviceIdHeaderInterceptorFactory(Provider<DeviceIdProvider> provider) {
        this.provider = provider;
    }

    /**
     * Static helper usable without a factory instance. It returns an interceptor, unlike
     * createFromProvider, which returns a factory.
     */
    public static DeviceIdHeaderInterceptor create(DeviceIdProvider deviceIdProvider) {
        return new DeviceIdHeaderInterceptor(deviceIdProvider);
    }

    public static DeviceIdHeaderInterceptorFactory createFromProvider(
            Provider<DeviceIdProvider> provider) {
        return new DeviceIdHeaderInterceptorFactory(provider);
    }

    @Override
    public DeviceIdHeaderInterceptor get() {
        return create(provider.get());
    }
}
