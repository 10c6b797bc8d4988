package io.jalrivik.basic.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import k.N;

/**
 * Dagger factory around AppModule.provideRetrofit, taking a Gson and an h.B.
 */
public final class RetrofitFactory implements Factory<N> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<h.B> clientProvider;

  public RetrofitFactory(
      AppModule module, Provider<Gson> gsonProvider, Provider<h.B> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public N get() {
    // Each get() fetches a Gson and an h.B from their providers and builds a new N. A null result
    // throws with the message below.
    return Preconditions.checkNotNull(
        module.provideRetrofit(gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitFactory create(
      AppModule module, Provider<Gson> gsonProvider, Provider<h.B> clientProvider) {
    return new RetrofitFactory(module, gsonProvider, clientProvider);
  }

  /** Calls {@link AppModule#provideRetrofit(Gson, h.B)} and rejects a null result. */
  public static N proxyProvideRetrofit(AppModule instance, Gson gson, h.B okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(gson, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
