/*
 * Wraps the AppModule client builder that takes a ProtocolVersionInterceptor and a
 * DeviceIdHeaderInterceptor behind a Factory. get() resolves the logging, protocol and device-id
 * providers on every call and hands them to the module, and proxyProvideOkHttpClient does the same
 * with values supplied directly. Unlike OkHttpClientFactory, the client built here gets no
 * authenticator.
 */
package io.jalrivik.basic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.jalrivik.basic.network.DeviceIdHeaderInterceptor;
import io.jalrivik.basic.network.ProtocolVersionInterceptor;

import javax.inject.Provider;

public final class OkHttpClientFactory2 implements Factory<okhttp3.OkHttpClient> {
  private final AppModule module;

  private final Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Its interceptor is added first, ahead of the device-id and logging interceptors.
   */
  private final Provider<ProtocolVersionInterceptor> interceptorProvider;

  /**
   * Supplies the DeviceIdHeaderInterceptor, which is added between the protocol and logging
   * interceptors, so the logger sees each request after both have run.
   */
  private final Provider<DeviceIdHeaderInterceptor> socketProvider;

  public OkHttpClientFactory2(
      AppModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ProtocolVersionInterceptor> interceptorProvider,
      Provider<DeviceIdHeaderInterceptor> socketProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
    this.socketProvider = socketProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    // The provider types pick the overload: swapping them for AuthHeaderInterceptor and
    // TokenAuthenticator providers would route to the other client setup. Each get() builds a new
    // okhttp3.OkHttpClient, and null throws.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            loggingInterceptorProvider.get(), interceptorProvider.get(), socketProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory2 create(
      AppModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ProtocolVersionInterceptor> interceptorProvider,
      Provider<DeviceIdHeaderInterceptor> socketProvider) {
    // Only stores the providers, and none of them is called before get().
    return new OkHttpClientFactory2(module, loggingInterceptorProvider, interceptorProvider, socketProvider);
  }

  /** Calls {@link AppModule#provideOkHttpClient(okhttp3.logging.HttpLoggingInterceptor, ProtocolVersionInterceptor, DeviceIdHeaderInterceptor)} and rejects a null result. */
  public static okhttp3.OkHttpClient proxyProvideOkHttpClient(
      AppModule instance,
      okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor,
      ProtocolVersionInterceptor interceptor,
      DeviceIdHeaderInterceptor headerInterceptor) {
    // Each call returns a new client with its own Dispatcher capped at one concurrent request,
    // plus 30-second connect and read timeouts.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(httpLoggingInterceptor, interceptor, headerInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
