/*
 * Retrofit declarations for the account endpoints: account recovery, sign-in, sign-up and
 * access-token refresh. Each is a POST whose path starts with /business/ plus an ID, and each
 * returns an RxJava Single that emits one parsed response or an error. Because every path begins
 * with a slash, Retrofit resolves it against the host of the base URL.
 */
package io.jalrivik.basic.network;

import io.jalrivik.basic.rest.request.RecoverAccountRequest;
import io.jalrivik.basic.rest.request.SignInRequest;
import io.jalrivik.basic.rest.request.SignUpRequest;
import io.jalrivik.basic.rest.request.TokenRefreshRequest;
import io.jalrivik.basic.rest.response.Auth;
import io.jalrivik.basic.rest.response.SignInResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.POST;

import io.reactivex.Single;

public interface AuthApi {
    /**
     * The path slot here is named storeId where the other calls name it businessId. Either way the
     * value fills the segment after /business/, and the reply is a SignInResponse, the same type
     * signIn returns.
     */
    @POST("/business/{storeId}/user/recover")
    Single<SignInResponse> recoverAccount(@Path("storeId") String storeId,
                                                  @Body RecoverAccountRequest body);

    @POST("/business/{businessId}/user/login")
    Single<SignInResponse> signIn(@Path("businessId") String businessId,
                                               @Body SignInRequest body);

    @POST("/business/{businessId}/user/create")
    Single<SignUpResponse> signUp(@Path("businessId") String businessId,@Body SignUpRequest body);

    /**
     * The expired token goes into the Authorization header exactly as passed, because no Bearer
     * prefix is added here. The reply is a fresh Auth.
     */
    @POST("/business/{businessId}/user/access-token/refresh")
    Single<Auth> refreshAccessToken(
            @Path("businessId") String businessId,
            @Header("Authorization") String expiredAccessToken,
            @Body TokenRefreshRequest body);
}
