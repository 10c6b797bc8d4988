package io.jalrivik.basic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory whose only dependency is the module itself.
 */
public final class LoggingInterceptorFactory implements Factory<okhttp3.logging.HttpLoggingInterceptor> {
  private final AppModule module;

  public LoggingInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public okhttp3.logging.HttpLoggingInterceptor get() {
    // Each call returns a fresh HttpLoggingInterceptor from the module. A null result throws with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggingInterceptorFactory create(AppModule module) {
    return new LoggingInterceptorFactory(module);
  }

  /** Calls {@link AppModule#provideLoggingInterceptor()} and rejects a null result. */
  public static okhttp3.logging.HttpLoggingInterceptor proxyProvideLoggingInterceptor(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
