/*
 * Wraps the AppModule client builder that takes an AuthHeaderInterceptor and a TokenAuthenticator
 * behind a Factory. The constructor and create only store the module and three providers. get()
 * resolves all three and passes them to the module, while proxyProvideOkHttpClient takes values
 * the caller has already resolved. Both paths reject a null client.
 */
package io.jalrivik.basic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.jalrivik.basic.network.AuthHeaderInterceptor;
import io.jalrivik.basic.network.TokenAuthenticator;

import javax.inject.Provider;

public final class OkHttpClientFactory implements Factory<okhttp3.OkHttpClient> {
  private final AppModule module;

  /**
   * Its interceptor is added after the auth header interceptor, so in OkHttp it logs each request
   * as that interceptor left it.
   */
  private final Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<AuthHeaderInterceptor> interceptorProvider;

  /**
   * Holds the TokenAuthenticator provider, and AppModule installs its value as the client's
   * authenticator.
   */
  private final Provider<TokenAuthenticator> socketProvider;

  public OkHttpClientFactory(
      AppModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AuthHeaderInterceptor> interceptorProvider,
      Provider<TokenAuthenticator> socketProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
    this.socketProvider = socketProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    // Pulls all three dependencies on every call, so each get() yields a new OkHttpClient. The provider
    // types select the overload, and a null result throws with the message below.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            loggingInterceptorProvider.get(), interceptorProvider.get(), socketProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory create(
      AppModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AuthHeaderInterceptor> interceptorProvider,
      Provider<TokenAuthenticator> socketProvider) {
    // No provider is called here, so nothing is resolved until get() runs.
    return new OkHttpClientFactory(module, loggingInterceptorProvider, interceptorProvider, socketProvider);
  }

  /** Calls {@link AppModule#provideOkHttpClient(okhttp3.logging.HttpLoggingInterceptor, AuthHeaderInterceptor, TokenAuthenticator)} and rejects a null result. */
  public static okhttp3.OkHttpClient proxyProvideOkHttpClient(
      AppModule instance,
      okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor,
      AuthHeaderInterceptor interceptor,
      TokenAuthenticator authenticator) {
    // Each call builds a separate client with its own Dispatcher limited to one request at a time,
    // so two results never share that limit.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(httpLoggingInterceptor, interceptor, authenticator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
