/*
 * OkHttp interceptor that adds a constant X-Protocol-Version header to every request before
 * passing it on.
 */
package io.jalrivik.basic.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProtocolVersionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Request.Builder requestBuilder = chain.request()
                .newBuilder();

        // The version is a fixed literal, so every request through this client carries the same
        // value.
        return chain.proceed(
                requestBuilder.addHeader("X-Protocol-Version", "2.0.0")
                        .build());
    }
}
