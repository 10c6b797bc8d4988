package io.jalrivik.basic.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import k.N;

/**
 * Dagger factory around AppModule.provideRetrofitDefault, which builds N with the same steps as
 * provideRetrofit.
 */
public final class RetrofitFactory2 implements Factory<N> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<h.B> clientProvider;

  public RetrofitFactory2(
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
        module.provideRetrofitDefault(gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitFactory2 create(
      AppModule module, Provider<Gson> gsonProvider, Provider<h.B> clientProvider) {
    return new RetrofitFactory2(module, gsonProvider, clientProvider);
  }

  /** Calls {@link AppModule#provideRetrofitDefault(Gson, h.B)} and rejects a null result. */
  public static N proxyProvideRetrofitDefault(AppModule instance, Gson gson, h.B okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofitDefault(gson, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
