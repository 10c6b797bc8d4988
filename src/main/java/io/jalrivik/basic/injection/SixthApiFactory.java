package io.jalrivik.basic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.jalrivik.basic.network.ConsumerApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

 /**
  * Dagger factory producing ConsumerApi through AppModule.provideSixthApi.
  */
 public final class SixthApiFactory implements Factory<ConsumerApi> {
   private final AppModule module;
 
   private final Provider<Retrofit> retrofitProvider;
 
   public SixthApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
     this.module = module;
     this.retrofitProvider = retrofitProvider;
   }

   @Override
   public ConsumerApi get() {
     // Asks retrofitProvider for a Retrofit on every call, so the ConsumerApi is built on whatever Retrofit
     // that provider returns. A null result throws.
     return Preconditions.checkNotNull(
         module.provideSixthApi(retrofitProvider.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 
   public static SixthApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
     return new SixthApiFactory(module, retrofitProvider);
   }
 
   /** Calls {@link AppModule#provideSixthApi(Retrofit)} and rejects a null result. */
   public static ConsumerApi proxyProvideSixthApi(AppModule instance, Retrofit retrofit) {
     return Preconditions.checkNotNull(
         instance.provideSixthApi(retrofit),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 }
