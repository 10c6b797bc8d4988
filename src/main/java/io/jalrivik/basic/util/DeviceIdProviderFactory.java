package io.jalrivik.basic.util;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

/**
 * Each call to get() builds a new DeviceIdProvider from the Context the provider returns at that
 * moment.
 */
public final class DeviceIdProviderFactory implements b_2<DeviceIdProvider> {
    private final a_2<Context> contextProvider;

    public DeviceIdProviderFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Static path for callers that already hold a Context.
     */
    public static DeviceIdProvider newInstance(Context context) {
        return new DeviceIdProvider(context);
    }

    public static DeviceIdProviderFactory create(a_2<Context> contextProvider) {
        return new DeviceIdProviderFactory(contextProvider);
    }

    @Override
    public DeviceIdProvider get() {
        return newInstance(contextProvider.get());
    }
}
