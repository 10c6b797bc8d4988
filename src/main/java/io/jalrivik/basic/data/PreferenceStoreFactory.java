package io.jalrivik.basic.data;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

/**
 * get() creates a new PreferenceStore on every call, bound to whatever Context the held source
 * returns at that moment.
 */
public final class PreferenceStoreFactory implements b_2<PreferenceStore> {
  private final a_2<Context> contextProvider;

  public PreferenceStoreFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStore get() {
    return newInstance(contextProvider.get());
  }

  public static PreferenceStoreFactory create(a_2<Context> contextProvider) {
    return new PreferenceStoreFactory(contextProvider);
  }

  public static PreferenceStore newInstance(Context context) {
    return new PreferenceStore(context);
  }
}
