package io.jalrivik.basic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.jalrivik.basic.network.PromoCodeApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

 /**
  * Dagger factory producing PromoCodeApi through AppModule.provideThirdApi.
  */
 public final class ThirdApiFactory implements Factory<PromoCodeApi> {
   private final AppModule module;
 
   private final Provider<Retrofit> retrofitProvider;
 
   public ThirdApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
     this.module = module;
     this.retrofitProvider = retrofitProvider;
   }

   @Override
   public PromoCodeApi get() {
     // Asks retrofitProvider for a Retrofit on every call, so the PromoCodeApi is built on whatever Retrofit
     // that provider returns. A null result throws.
     return Preconditions.checkNotNull(
         module.provideThirdApi(retrofitProvider.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 
   public static ThirdApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
     return new ThirdApiFactory(module, retrofitProvider);
   }
 
   /** Calls {@link AppModule#provideThirdApi(Retrofit)} and rejects a null result. */
   public static PromoCodeApi proxyProvideThirdApi(AppModule instance, Retrofit retrofit) {
     return Preconditions.checkNotNull(
         instance.provideThirdApi(retrofit),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 }
