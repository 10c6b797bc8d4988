/*
 * Wraps the authentication endpoints of AuthApi as RxJava Single calls: sign-up, password sign-in,
 * access-token refresh and account recovery. Each public method builds a request object from its
 * arguments, picks an error mapper bound to the stored Context, and calls the API with the
 * business id. Any failure then passes through two error stages in a fixed order: errorHandler
 * first gets the raw failure, then responseHandler gets whatever errorHandler produced, together
 * with the mapper. The repository keeps no state beyond the four collaborators given to its
 * constructor.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import io.reactivex.Single;

import io.jalrivik.basic.error.LoginErrors;
import io.jalrivik.basic.error.LoginErrors2;
import io.jalrivik.basic.error.SignUpErrors;
import io.jalrivik.basic.error.TokenErrors;
import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.model.Credentials;
import io.jalrivik.basic.model.SignUpUser;
import io.jalrivik.basic.network.AuthApi;
import io.jalrivik.basic.rest.domain.ConsumerNotificationChannel;
import io.jalrivik.basic.rest.request.RecoverAccountRequest;
import io.jalrivik.basic.rest.request.SignInRequest;
import io.jalrivik.basic.rest.request.SignUpRequest;
import io.jalrivik.basic.rest.request.TokenRefreshRequest;
import io.jalrivik.basic.rest.response.Auth;
import io.jalrivik.basic.rest.response.SignInResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;

import java.util.Collections;

public class AuthRepository {

    private final Context context;
    private final AuthApi authService;
    private final ErrorHandler errorHandler;
    private final ErrorHandler responseHandler;

    public AuthRepository(Context context, AuthApi authService, ErrorHandler errorHandler, ErrorHandler responseHandler) {
        this.context = context;
        this.authService = authService;
        this.errorHandler = errorHandler;
        this.responseHandler = responseHandler;
    }

    /**
     * Builds the sign-up request from both the profile and the credentials. A null signUpUser or
     * credentials throws NullPointerException here, synchronously, before any Single exists. The
     * profile's isAgreedToRewardsPromotions value is sent as the isAgreedForRewardsEnrollment
     * field.
     */
    public Single<SignUpResponse> signUp(String businessId, Credentials credentials, SignUpUser signUpUser, ConsumerNotificationChannel consumerNotificationChannel) {

        SignUpRequest.SignUpRequestBuilder signUpRequestBuilder = SignUpRequest
                .builder()
                .firstName(signUpUser.getFirstName())
                .lastName(signUpUser.getLastName())
                .msisdn(signUpUser.getMsisdn())
                .username(credentials.getUsername())
                .password(credentials.getPassword())
                .birthday(signUpUser.getBirthday())
                .isAgreedToEmailPromotions(signUpUser.isAgreedToEmailPromotions())
                .isAgreedForRewardsEnrollment(signUpUser.isAgreedToRewardsPromotions());

        // A channel is sent only when one is given, as a one-element list; with null, the
        // builder's own default for consumerNotificationChannels is left in place.
        if (consumerNotificationChannel != null) {
            signUpRequestBuilder.consumerNotificationChannels(Collections.singletonList(consumerNotificationChannel));
        }

        com.annimon.stream.function.BiFunction errorMapper = SignUpErrors.signUpResponseErrorMapper(context);

        // The two error steps must stay in this order. The second onErrorResumeNext receives the
        // error emitted by the first, so responseHandler and the sign-up mapper see errorHandler's
        // result rather than the raw failure. Successful responses pass through both steps
        // unchanged.
        return authService.signUp(businessId, signUpRequestBuilder.build())
                .onErrorResumeNext(error -> Single.error(errorHandler.handle(error)))
                .onErrorResumeNext(error -> Single.error(responseHandler.handle(error, errorMapper)));
    }

    /**
     * Unlike signUp, the channel goes straight to the builder even when null, and the request uses
     * the fixed OAuth 2.0 grant type "password".
     */
    public Single<SignInResponse> signIn(String businessId, Credentials credentials, ConsumerNotificationChannel consumerNotificationChannel) {

        SignInRequest request = SignInRequest
                .builder()
                .username(credentials.getUsername())
                .password(credentials.getPassword())
                .consumerNotificationChannel(consumerNotificationChannel)
                .grantType("password")
                .build();

        com.annimon.stream.function.BiFunction errorMapper = LoginErrors2.loginResponseErrorMapper(context);

        return authService.signIn(businessId, request)
                .onErrorResumeNext(error -> Single.error(errorHandler.handle(error)))
                .onErrorResumeNext(error -> Single.error(responseHandler.handle(error, errorMapper)));
    }


    /**
     * Sends the current access token as a Bearer Authorization value and the refresh token in the
     * body with grant type "refresh_token". For accessToken "abc" the header value is "Bearer
     * abc".
     */
    public Single<Auth> refreshToken(String businessId, String accessToken, String refreshToken) {

        String authorization = "Bearer " + accessToken;

        io.jalrivik.basic.rest.request.TokenRefreshRequest request = io.jalrivik.basic.rest.request.TokenRefreshRequest.builder()
                .refreshToken(refreshToken)
                .grantType("refresh_token")
                .build();

        com.annimon.stream.function.BiFunction errorMapper = TokenErrors.tokenResponseErrorMapper(context);

        return authService.refreshAccessToken(businessId, authorization, request)
                .onErrorResumeNext(error -> Single.error(errorHandler.handle(error)))
                .onErrorResumeNext(error -> Single.error(responseHandler.handle(error, errorMapper)));
    }

    /**
     * Sends the verification code, the credential as username and the new password, and emits a
     * SignInResponse on success. Failures are mapped with LoginErrors.mapLoginResponse, not the
     * LoginErrors2 mapper that signIn uses.
     */
    public Single<SignInResponse> recoverAccount(String businessId, String verificationCode, String credential, String newPassword) {

        RecoverAccountRequest request = RecoverAccountRequest.builder()
                .code(verificationCode)
                .username(credential)
                .password(newPassword)
                .build();

        com.annimon.stream.function.BiFunction errorMapper = LoginErrors.mapLoginResponse(context);

        return authService.recoverAccount(businessId, request)
                .onErrorResumeNext(error -> Single.error(errorHandler.handle(error)))
                .onErrorResumeNext(error -> Single.error(responseHandler.handle(error, errorMapper)));
    }
}
