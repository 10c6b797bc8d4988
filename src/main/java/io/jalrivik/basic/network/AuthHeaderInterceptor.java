/*
 * OkHttp interceptor that attaches the stored session token to each outgoing request as a Bearer
 * Authorization header. When no token is stored, the request is sent unchanged.
 */
package io.jalrivik.basic.network;

import io.jalrivik.basic.data.SessionRepository;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {

    private final SessionRepository tokenProvider;

    public AuthHeaderInterceptor(SessionRepository tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        // The repository is asked for the token on every request, so a newly stored token takes
        // effect on the next call. addHeader appends a value, whereas TokenAuthenticator uses
        // header() to replace one.
        return chain.proceed(
                tokenProvider.observeToken()
                        .map(token -> "Bearer " + token)
                        .map(token -> chain.request()
                                .newBuilder()
                                .addHeader("Authorization", token)
                                .build())
                        .orElse(chain.request()));
    }
}
