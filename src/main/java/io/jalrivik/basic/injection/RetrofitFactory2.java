package io.jalrivik.basic.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory around AppModule.provideRetrofitDefault, which builds Retrofit with the same steps as
 * provideRetrofit.
 */
public final class RetrofitFactory2 implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<okhttp3.OkHttpClient> clientProvider;

  public RetrofitFactory2(
      AppModule module, Provider<Gson> gsonProvider, Provider<okhttp3.OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Each get() fetches a Gson and an OkHttpClient from their providers and builds a new Retrofit. A null result
    // throws with the message below.
    return Preconditions.checkNotNull(
        module.provideRetrofitDefault(gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitFactory2 create(
      AppModule module, Provider<Gson> gsonProvider, Provider<okhttp3.OkHttpClient> clientProvider) {
    return new RetrofitFactory2(module, gsonProvider, clientProvider);
  }

  /** Calls {@link AppModule#provideRetrofitDefault(Gson, okhttp3.OkHttpClient)} and rejects a null result. */
  public static Retrofit proxyProvideRetrofitDefault(AppModule instance, Gson gson, okhttp3.OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofitDefault(gson, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
