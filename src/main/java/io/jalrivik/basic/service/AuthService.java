/*
 * Wraps the auth repository so that sign-up, sign-in, token refresh and code-based recovery are
 * each sent with the internal app id from the preference store, and each success is recorded in
 * the session repository. The store helpers run in doOnSuccess, so the session is written before
 * any subscriber sees the response, and an exception thrown while storing turns the Single into an
 * error. For sign-in and sign-up, a top-level token is saved when present; otherwise the nested
 * Auth object supplies the token and profile.
 */
package io.jalrivik.basic.service;

import android.text.TextUtils;

import io.reactivex.Single;

import io.jalrivik.basic.data.AuthRepository;
import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.data.SessionRepository;
import io.jalrivik.basic.model.Credentials;
import io.jalrivik.basic.model.SignUpUser;
import io.jalrivik.basic.model.TokenData;
import io.jalrivik.basic.rest.domain.ConsumerNotificationChannel;
import io.jalrivik.basic.rest.response.Auth;
import io.jalrivik.basic.rest.response.SignInResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;

public class AuthService {
    private final AuthRepository authApi;
    private final SessionRepository session;
    private final PreferenceStore cache;

    public AuthService(AuthRepository authApi, SessionRepository session, PreferenceStore cache) {
        this.authApi = authApi;
        this.session = session;
        this.cache = cache;
    }

    /**
     * Saves the access token and a TokenData profile built from the same Auth. authenticate uses
     * it directly, and the sign-in and sign-up paths use it only when the response has no
     * top-level token.
     */
    private void storeAuth(Auth auth) {
        session.saveToken(auth.getAccessToken());
        session.saveUserProfile(TokenData.fromAuth(auth));
    }

    /**
     * Both verification checks write the same remember-me flag, and the email check runs second,
     * so when both are enabled the email-verified value wins. When neither is enabled, the flag is
     * left as it was. The response must carry an account, because it is saved and then read for
     * each enabled check.
     */
    private void storeSignIn(SignInResponse signInResponse) {
        if (signInResponse.getToken() != null) {
            session.saveToken(signInResponse.getToken());
        } else {
            storeAuth(signInResponse.getAuth());
        }
        session.saveAccount(signInResponse.getAccount());
        if (session.isMsisdnVerificationEnabled()) {
            session.setRememberMe(signInResponse.getAccount().isMsisdnVerified());
        }
        if (session.isEmailVerificationEnabled()) {
            session.setRememberMe(signInResponse.getAccount().isEmailVerified());
        }
    }

    /**
     * Unlike sign-in, this always sets remember-me, from the MSISDN flag alone, whatever
     * verification settings the session has.
     */
    private void storeSignUp(SignUpResponse signUpResponse) {
        if (signUpResponse.getToken() != null) {
            session.saveToken(signUpResponse.getToken());
        } else {
            storeAuth(signUpResponse.getAuth());
        }
        session.saveAccount(signUpResponse.getAccount());
        session.setRememberMe(signUpResponse.getAccount().isMsisdnVerified());
    }

    /**
     * A null or empty referral code sends a null notification channel; otherwise the code is
     * wrapped in one. A code made only of spaces is not empty to TextUtils.isEmpty, so it is still
     * wrapped.
     */
    public Single<SignUpResponse> signUp(Credentials credentials, SignUpUser signUpUser, String referralCode) {
        ConsumerNotificationChannel consumerNotificationChannel = null;
        if (!TextUtils.isEmpty(referralCode)) {
            consumerNotificationChannel = new ConsumerNotificationChannel(referralCode);
        }
        String appId = cache.getInternalAppId();
        return authApi.signUp(appId, credentials, signUpUser, consumerNotificationChannel).doOnSuccess(this::storeSignUp);
    }

    public Single<SignInResponse> signIn(Credentials credentials, String referralCode) {
        ConsumerNotificationChannel consumerNotificationChannel = null;
        if (!TextUtils.isEmpty(referralCode)) {
            consumerNotificationChannel = new ConsumerNotificationChannel(referralCode);
        }
        String appId = cache.getInternalAppId();
        return authApi.signIn(appId, credentials, consumerNotificationChannel).doOnSuccess(this::storeSignIn);
    }

    /**
     * Passes the channel and delivery method straight through to the token refresh, then saves the
     * returned Auth.
     */
    public Single<Auth> authenticate(String channel, String deliveryMethod) {
        String appId = cache.getInternalAppId();
        return authApi.refreshToken(appId, channel, deliveryMethod).doOnSuccess(this::storeAuth);
    }

    /**
     * Recovers the account with the code and the given credentials, and on success stores the
     * response exactly as a normal sign-in does.
     */
    public Single<SignInResponse> signInWithCode(String code, String username, String password) {
        String appId = cache.getInternalAppId();
        return authApi.recoverAccount(appId, code, username, password).doOnSuccess(this::storeSignIn);
    }
}
