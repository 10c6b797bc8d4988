/*
 * Dagger factory for PreferenceStore; get builds a new store from the context provider each time,
 * and newInstance builds one from a context the caller already holds.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
  private final Provider<Context> contextProvider;

  public PreferenceStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStore get() {
    return newInstance(contextProvider.get());
  }

  public static PreferenceStoreFactory create(Provider<Context> contextProvider) {
    return new PreferenceStoreFactory(contextProvider);
  }

  public static PreferenceStore newInstance(Context context) {
    return new PreferenceStore(context);
  }
}
