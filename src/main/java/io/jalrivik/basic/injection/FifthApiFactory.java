package io.jalrivik.basic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.jalrivik.basic.network.RewardsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

 /**
  * Dagger factory producing RewardsApi through AppModule.provideFifthApi.
  */
 public final class FifthApiFactory implements Factory<RewardsApi> {
   private final AppModule module;
 
   private final Provider<Retrofit> retrofitProvider;
 
   public FifthApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
     this.module = module;
     this.retrofitProvider = retrofitProvider;
   }

   @Override
   public RewardsApi get() {
     // Asks retrofitProvider for a Retrofit on every call, so the RewardsApi is built on whatever Retrofit that
     // provider returns. A null result throws.
     return Preconditions.checkNotNull(
         module.provideFifthApi(retrofitProvider.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 
   public static FifthApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
     return new FifthApiFactory(module, retrofitProvider);
   }
 
   /** Calls {@link AppModule#provideFifthApi(Retrofit)} and rejects a null result. */
   public static RewardsApi proxyProvideFifthApi(AppModule instance, Retrofit retrofit) {
     return Preconditions.checkNotNull(
         instance.provideFifthApi(retrofit),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 }
