/*
 * Dagger module supplying two ErrorHandler bindings: a context-free HttpErrorHandler and a
 * NetworkErrorHandler built from a Context. DaggerAppComponent reaches them through CacheProvider
 * and NetworkProvider and caches each one once per component.
 */
package io.jalrivik.basic.injection;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.error.handler.HttpErrorHandler;
import io.jalrivik.basic.error.handler.NetworkErrorHandler;

import javax.inject.Singleton;

@Module
public class NetworkModule {

  @Provides
  @Singleton
  public ErrorHandler provideDefaultCache() {
    return new HttpErrorHandler();
  }

  @Provides
  @Singleton
  public ErrorHandler provideContextCache(Context context) {
    return new NetworkErrorHandler(context);
  }
}
