package io.jalrivik.basic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.jalrivik.basic.network.AuthApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

 /**
  * Dagger factory producing AuthApi through AppModule.provideSecondApi.
  */
 public final class SecondApiFactory implements Factory<AuthApi> {
   private final AppModule module;
 
   private final Provider<Retrofit> retrofitProvider;
 
   public SecondApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
     this.module = module;
     this.retrofitProvider = retrofitProvider;
   }

   @Override
   public AuthApi get() {
     // Asks retrofitProvider for a Retrofit on every call, so the AuthApi is built on whatever Retrofit that
     // provider returns. A null result throws.
     return Preconditions.checkNotNull(
         module.provideSecondApi(retrofitProvider.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 
   public static SecondApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
     return new SecondApiFactory(module, retrofitProvider);
   }
 
   /** Calls {@link AppModule#provideSecondApi(Retrofit)} and rejects a null result. */
   public static AuthApi proxyProvideSecondApi(AppModule instance, Retrofit retrofit) {
     return Preconditions.checkNotNull(
         instance.provideSecondApi(retrofit),
         "Cannot return null from a non-@Nullable @Provides method");
   }
 }
