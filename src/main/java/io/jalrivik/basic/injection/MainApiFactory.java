package io.jalrivik.basic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.jalrivik.basic.network.BusinessApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

 /**
  * Dagger factory producing BusinessApi through AppModule.provideMainApi.
  */
 public final class MainApiFactory implements Factory<BusinessApi> {
   private final AppModule module;
 
   private final Provider<Retrofit> retrofitProvider;
 
   public MainApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
     this.module = module;
     this.retrofitProvider = retrofitProvider;
   }

   @Override
   public BusinessApi get() {
     // Asks retrofitProvider for a Retrofit on every call, so the BusinessApi is built on whatever Retrofit
     // that provider returns. A null result throws.
     return Preconditions.checkNotNull(
         module.provideMainApi(retrofitProvider.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 
   public static MainApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
     return new MainApiFactory(module, retrofitProvider);
   }
 
   /** Calls {@link AppModule#provideMainApi(Retrofit)} and rejects a null result. */
   public static BusinessApi proxyProvideMainApi(AppModule instance, Retrofit retrofit) {
     return Preconditions.checkNotNull(
         instance.provideMainApi(retrofit),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 }
