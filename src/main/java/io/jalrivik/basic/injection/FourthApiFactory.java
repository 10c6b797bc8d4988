package io.jalrivik.basic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.jalrivik.basic.network.CheckoutApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

 /**
  * Dagger factory producing CheckoutApi through AppModule.provideFourthApi.
  */
 public final class FourthApiFactory implements Factory<CheckoutApi> {
   private final AppModule module;
 
   private final Provider<Retrofit> retrofitProvider;
 
   public FourthApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
     this.module = module;
     this.retrofitProvider = retrofitProvider;
   }

   @Override
   public CheckoutApi get() {
     // Asks retrofitProvider for a Retrofit on every call, so the CheckoutApi is built on whatever Retrofit
     // that provider returns. A null result throws.
     return Preconditions.checkNotNull(
         module.provideFourthApi(retrofitProvider.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 
   public static FourthApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
     return new FourthApiFactory(module, retrofitProvider);
   }
 
   /** Calls {@link AppModule#provideFourthApi(Retrofit)} and rejects a null result. */
   public static CheckoutApi proxyProvideFourthApi(AppModule instance, Retrofit retrofit) {
     return Preconditions.checkNotNull(
         instance.provideFourthApi(retrofit),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 }
