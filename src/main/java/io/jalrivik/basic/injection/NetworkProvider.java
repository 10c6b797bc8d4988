/*
 * Dagger factory for the context-based ErrorHandler. Each get reads the Context from its provider
 * and asks NetworkModule.provideContextCache for a NetworkErrorHandler, throwing a
 * NullPointerException with the given message if that returns null. DaggerAppComponent wraps this
 * factory in DoubleCheck, so the handler is built once per component.
 */
package io.jalrivik.basic.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.jalrivik.basic.error2.ErrorHandler;

import javax.inject.Provider;

public final class NetworkProvider implements Factory<ErrorHandler> {
  private final NetworkModule networkModule;

  private final Provider<Context> contextProvider;

  public NetworkProvider(NetworkModule networkModule, Provider<Context> contextProvider) {
    this.networkModule = networkModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorHandler get() {
    return provideContextCache(networkModule, contextProvider.get());
  }

  public static NetworkProvider create(NetworkModule networkModule,
      Provider<Context> contextProvider) {
    return new NetworkProvider(networkModule, contextProvider);
  }

  public static ErrorHandler provideContextCache(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideContextCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
