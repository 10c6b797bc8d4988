/*
 * Dagger factory that builds a new DeviceIdProvider on every get, taking the Context from the
 * injected provider at that moment rather than at construction.
 */
package io.jalrivik.basic.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdProviderFactory implements Factory<DeviceIdProvider> {
    private final Provider<Context> contextProvider;

    public DeviceIdProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Static entry point that builds a provider without needing a factory instance.
     */
    public static DeviceIdProvider newInstance(Context context) {
        return new DeviceIdProvider(context);
    }

    public static DeviceIdProviderFactory create(Provider<Context> contextProvider) {
        return new DeviceIdProviderFactory(contextProvider);
    }

    @Override
    public DeviceIdProvider get() {
        return newInstance(contextProvider.get());
    }
}
