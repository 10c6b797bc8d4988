/*
 * Dagger factory that builds a new LocalDataSource from the Context Provider on each get() call.
 * create only stores the Provider, and newInstance calls the constructor directly.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataSourceFactory implements Factory<LocalDataSource> {
    private final Provider<Context> contextProvider;

    public LocalDataSourceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public LocalDataSource get() {
        return newInstance(contextProvider.get());
    }

    public static LocalDataSource newInstance(Context context) {
        return new LocalDataSource(context);
    }

    public static LocalDataSourceFactory create(Provider<Context> contextProvider) {
        return new LocalDataSourceFactory(contextProvider);
    }
}
