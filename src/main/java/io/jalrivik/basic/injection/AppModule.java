package io.jalrivik.basic.injection;

import com.google.gson.Gson;

import io.jalrivik.basic.network.AuthApi;
import io.jalrivik.basic.network.AuthHeaderInterceptor;
import io.jalrivik.basic.network.BusinessApi;
import io.jalrivik.basic.network.CheckoutApi;
import io.jalrivik.basic.network.ConsumerApi;
import io.jalrivik.basic.network.DeviceIdHeaderInterceptor;
import io.jalrivik.basic.network.ProtocolVersionInterceptor;
import io.jalrivik.basic.network.PromoCodeApi;
import io.jalrivik.basic.network.RewardsApi;
import io.jalrivik.basic.network.TokenAuthenticator;
import io.jalrivik.basic.util.AppProperties;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class AppModule {

    /**
     * Returns a new HttpLoggingInterceptor on every call, set to Level.BASIC before it is handed out.
     */
    okhttp3.logging.HttpLoggingInterceptor provideLoggingInterceptor() {
        okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);
        return httpLoggingInterceptor;
    }

    /**
     * Overload picked when the caller supplies an AuthHeaderInterceptor and a TokenAuthenticator.
     * Each call builds a new OkHttpClient with its own Dispatcher, so two clients built here never share one.
     */
    okhttp3.OkHttpClient provideOkHttpClient(okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor, AuthHeaderInterceptor interceptor, TokenAuthenticator authenticator) {

        // A fresh Dispatcher is created per client and given setMaxRequests(1) before it is attached to the builder.
        okhttp3.Dispatcher dispatcher = new okhttp3.Dispatcher();
        dispatcher.setMaxRequests(1);

        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        builder.addInterceptor(httpLoggingInterceptor);
        builder.authenticator(authenticator);
        builder.dispatcher(dispatcher);
        // Both timeouts are 30 seconds
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Same construction as the overload above, but taking ProtocolVersionInterceptor and
     * DeviceIdHeaderInterceptor. Here the Dispatcher is attached before the interceptors rather than after.
     */
    okhttp3.OkHttpClient provideOkHttpClient(okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor, ProtocolVersionInterceptor interceptor, DeviceIdHeaderInterceptor headerInterceptor) {

        okhttp3.Dispatcher dispatcher = new okhttp3.Dispatcher();
        dispatcher.setMaxRequests(1);

        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.dispatcher(dispatcher);
        builder.addInterceptor(interceptor);
        builder.addInterceptor(headerInterceptor);
        builder.addInterceptor(httpLoggingInterceptor);
        // Both timeouts are 30 seconds
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * This and provideRetrofitDefault build Retrofit from the same four settings. Which setup a caller
     * ends up with depends only on the OkHttpClient passed in.
     */
    Retrofit provideRetrofit(Gson gson, okhttp3.OkHttpClient okHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClient);
        // The base address comes from AppProperties.apiUrl at build time. Changing it later does
        // not affect a Retrofit that has already been built.
        builder.baseUrl(AppProperties.apiUrl);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        return builder.build();
    }

    /**
     * Every Api provider below only asks the given Retrofit for an implementation. Base address, client
     * and converters all come from that Retrofit.
     */
    public BusinessApi provideMainApi(Retrofit retrofit) {
        return retrofit.create(BusinessApi.class);
    }

    public AuthApi provideSecondApi(Retrofit retrofit) {
        return retrofit.create(AuthApi.class);
    }

    Retrofit provideRetrofitDefault(Gson gson, okhttp3.OkHttpClient okHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClient);
        builder.baseUrl(AppProperties.apiUrl);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        return builder.build();
    }

    public PromoCodeApi provideThirdApi(Retrofit retrofit) {
        return retrofit.create(PromoCodeApi.class);
    }

    public CheckoutApi provideFourthApi(Retrofit retrofit) {
        return retrofit.create(CheckoutApi.class);
    }

    public RewardsApi provideFifthApi(Retrofit retrofit) {
        return retrofit.create(RewardsApi.class);
    }

    public ConsumerApi provideSixthApi(Retrofit retrofit) {
        return retrofit.create(ConsumerApi.class);
    }
}
