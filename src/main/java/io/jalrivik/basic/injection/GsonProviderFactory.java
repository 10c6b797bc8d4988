/*
 * Dagger factory for Gson: get() delegates to the static provideGson, which calls the module and
 * fails on a null result through Preconditions.checkNotNull. Because the module builds a new Gson
 * on every call, every get() returns a distinct instance.
 */
package io.jalrivik.basic.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProviderFactory implements Factory<Gson> {
    private final GsonModule module;

    public GsonProviderFactory(GsonModule module) {
        this.module = module;
    }

    public static GsonProviderFactory create(GsonModule module) {
        return new GsonProviderFactory(module);
    }

    public static Gson provideGson(GsonModule instance) {
        Gson gson = instance.provideGson();
        return Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }
}
