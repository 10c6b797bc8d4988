/*
 * Dagger factory for the ErrorHandler that needs no Context. Each get calls
 * NetworkModule.provideDefaultCache, which returns a new HttpErrorHandler, and a null result fails
 * with a NullPointerException carrying the given message. DaggerAppComponent wraps this factory in
 * DoubleCheck, so it keeps one handler per component.
 */
package io.jalrivik.basic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.jalrivik.basic.error2.ErrorHandler;

public final class CacheProvider implements Factory<ErrorHandler> {
  private final NetworkModule networkModule;

  public CacheProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public ErrorHandler get() {
    return provideCache(networkModule);
  }

  public static CacheProvider create(NetworkModule networkModule) {
    return new CacheProvider(networkModule);
  }

  public static ErrorHandler provideCache(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideDefaultCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
