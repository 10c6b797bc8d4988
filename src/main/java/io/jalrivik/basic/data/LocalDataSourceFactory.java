package io.jalrivik.basic.data;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

/**
 * Each get call creates a new LocalDataSource around the provider's current Context.
 */
public final class LocalDataSourceFactory implements b_2<LocalDataSource> {
    private final a_2<Context> contextProvider;

    public LocalDataSourceFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public LocalDataSource get() {
        return newInstance(contextProvider.get());
    }

    public static LocalDataSource newInstance(Context context) {
        return new LocalDataSource(context);
    }

    public static LocalDataSourceFactory create(a_2<Context> contextProvider) {
        return new LocalDataSourceFactory(contextProvider);
    }
}
