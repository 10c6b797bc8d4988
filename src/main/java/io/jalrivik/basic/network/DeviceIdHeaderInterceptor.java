/*
 * OkHttp interceptor that stamps each request with an X-Device-Id header taken from the
 * DeviceIdProvider as the request passes through.
 */
package io.jalrivik.basic.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import io.jalrivik.basic.util.DeviceIdProvider;

public class DeviceIdHeaderInterceptor implements Interceptor {

    private final DeviceIdProvider deviceIdProvider;

    public DeviceIdHeaderInterceptor(DeviceIdProvider deviceIdProvider) {
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Request.Builder requestBuilder = chain.request()
                .newBuilder();

        // getDeviceId is called once per request. OkHttp's addHeader rejects a null value, so the
        // provider has to return a non-null ID or the call fails.
        return chain.proceed(requestBuilder.addHeader("X-Device-Id", deviceIdProvider.getDeviceId())
                .build());
    }
}
