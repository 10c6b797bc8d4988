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

import k.N;

public class AppModule {

    /**
     * Returns a new h.b.a_2 on every call, set to a_3.BASIC before it is handed out.
     */
    h.b.a_2 provideLoggingInterceptor() {
        h.b.a_2 httpLoggingInterceptor = new h.b.a_2();
        httpLoggingInterceptor.a(h.b.a_2.a_3.BASIC);
        return httpLoggingInterceptor;
    }

    /**
     * Overload picked when the caller supplies an AuthHeaderInterceptor and a TokenAuthenticator.
     * Each call builds a new h.B with its own h.p, so two clients built here never share one.
     */
    h.B provideOkHttpClient(h.b.a_2 httpLoggingInterceptor, AuthHeaderInterceptor interceptor, TokenAuthenticator authenticator) {

        // A fresh h.p is created per client and given a(1) before it is attached to the builder.
        h.p dispatcher = new h.p();
        dispatcher.a(1);

        h.B.a_2 builder = new h.B.a_2();
        builder.a(interceptor);
        builder.a(httpLoggingInterceptor);
        builder.a(authenticator);
        builder.a(dispatcher);
        // Both timeouts are 30 seconds
        builder.a(30L, TimeUnit.SECONDS);
        builder.b(30L, TimeUnit.SECONDS);
        return builder.a();
    }

    /**
     * Same construction as the overload above, but taking ProtocolVersionInterceptor and
     * DeviceIdHeaderInterceptor. Here h.p is attached before the interceptors rather than after.
     */
    h.B provideOkHttpClient(h.b.a_2 httpLoggingInterceptor, ProtocolVersionInterceptor interceptor, DeviceIdHeaderInterceptor headerInterceptor) {

        h.p dispatcher = new h.p();
        dispatcher.a(1);

        h.B.a_2 builder = new h.B.a_2();
        builder.a(dispatcher);
        builder.a(interceptor);
        builder.a(headerInterceptor);
        builder.a(httpLoggingInterceptor);
        // Both timeouts are 30 seconds
        builder.a(30L, TimeUnit.SECONDS);
        builder.b(30L, TimeUnit.SECONDS);
        return builder.a();
    }

    /**
     * This and provideRetrofitDefault build N from the same four settings. Which setup a caller
     * ends up with depends only on the h.B passed in.
     */
    N provideRetrofit(Gson gson, h.B okHttpClient) {
        N.a_2 builder = new N.a_2();
        builder.a(okHttpClient);
        // The base address comes from AppProperties.apiUrl at build time. Changing it later does
        // not affect an N that has already been built.
        builder.a(AppProperties.apiUrl);
        builder.a(k.b.a.a_2.a(gson));
        builder.a(k.a.a.h_2.a());
        return builder.a();
    }

    /**
     * Every Api provider below only asks the given N for an implementation. Base address, client
     * and converters all come from that N.
     */
    public BusinessApi provideMainApi(N retrofit) {
        return retrofit.a(BusinessApi.class);
    }

    public AuthApi provideSecondApi(N retrofit) {
        return retrofit.a(AuthApi.class);
    }

    N provideRetrofitDefault(Gson gson, h.B okHttpClient) {
        N.a_2 builder = new N.a_2();
        builder.a(okHttpClient);
        builder.a(AppProperties.apiUrl);
        builder.a(k.b.a.a_2.a(gson));
        builder.a(k.a.a.h_2.a());
        return builder.a();
    }

    public PromoCodeApi provideThirdApi(N retrofit) {
        return retrofit.a(PromoCodeApi.class);
    }

    public CheckoutApi provideFourthApi(N retrofit) {
        return retrofit.a(CheckoutApi.class);
    }

    public RewardsApi provideFifthApi(N retrofit) {
        return retrofit.a(RewardsApi.class);
    }

    public ConsumerApi provideSixthApi(N retrofit) {
        return retrofit.a(ConsumerApi.class);
    }
}
