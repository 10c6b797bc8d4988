package io.jalrivik.basic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.jalrivik.basic.network.BusinessApi;

import javax.inject.Provider;

import k.N;

 /**
  * Dagger factory producing BusinessApi through AppModule.provideMainApi.
  */
 public final class MainApiFactory implements Factory<BusinessApi> {
   private final AppModule module;
 
   private final Provider<N> retrofitProvider;
 
   public MainApiFactory(AppModule module, Provider<N> retrofitProvider) {
     this.module = module;
     this.retrofitProvider = retrofitProvider;
   }

   @Override
   public BusinessApi get() {
     // Asks retrofitProvider for an N on every call, so the BusinessApi is built on whatever N
     // that provider returns. A null result throws.
     return Preconditions.checkNotNull(
         module.provideMainApi(retrofitProvider.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 
   public static MainApiFactory create(AppModule module, Provider<N> retrofitProvider) {
     return new MainApiFactory(module, retrofitProvider);
   }
 
   /** Calls {@link AppModule#provideMainApi(N)} and rejects a null result. */
   public static BusinessApi proxyProvideMainApi(AppModule instance, N retrofit) {
     return Preconditions.checkNotNull(
         instance.provideMainApi(retrofit),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 }
