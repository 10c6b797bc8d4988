/*
 * OkHttp Authenticator run after an unauthorized response. It reads the stored session and checks
 * whether the failed request carried the stored access token. If it did, the token is refreshed
 * through AuthService. If not, a stored token that has not yet expired is reused, and an expired
 * one is refreshed. The request is then retried with its Authorization header replaced by the
 * resulting Bearer token. A refresh blocks the calling thread until the service answers. A missing
 * session or missing token ends in a TokenErrors exception thrown from authenticate rather than a
 * null return.
 */
package io.jalrivik.basic.network;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.schedulers.Schedulers;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import io.jalrivik.basic.data.SessionRepository;
import io.jalrivik.basic.error.TokenErrors;
import io.jalrivik.basic.model.TokenData;
import io.jalrivik.basic.service.AuthService;

import java.util.Date;

/**
 * Automatically attempts to refresh access token when it detects
 * access token has expired
 */
public class TokenAuthenticator implements Authenticator {

    private static final String TAG = "s";

    private final AuthService tokenRefreshService;
    private final SessionRepository tokenProvider;

    public TokenAuthenticator(AuthService tokenRefreshService, SessionRepository tokenProvider) {
        this.tokenRefreshService = tokenRefreshService;
        this.tokenProvider = tokenProvider;
    }

    /**
     * Handles the case where the stored token differs from the one the failed request sent. The
     * validity check runs first, so an unexpired stored token is returned as it is. Only expired
     * data is tested for an empty access or refresh token before a refresh.
     */
    private TokenData ensureValidToken(TokenData tokenData) {
        boolean accessTokenNotFound = TextUtils.isEmpty(tokenData.getAccessToken());
        boolean refreshTokenNotFound = TextUtils.isEmpty(tokenData.getRefreshToken());

        // Pass the original token if its not expired
        if (isTokenValid(tokenData)) {
            return tokenData;
        }

        if (accessTokenNotFound) {
            throw TokenErrors.accessTokenNotFoundError();
        }

        if (refreshTokenNotFound) {
            throw TokenErrors.refreshTokenNotFoundError();
        }

        return refreshToken(tokenData);
    }

    /**
     * True when the failed request's Authorization header equals Bearer followed by the stored
     * access token. A request sent with no such header, or with another token, gives false,
     * because equals(null) is false.
     */
    private boolean isRejectedToken(TokenData tokenData, Response response) {
        return ("Bearer " + tokenData.getAccessToken())
                .equals(response.request().header("Authorization"));
    }

    /**
     * A token the server refused is refreshed whatever its stored expiry says. Only a missing
     * refresh token stops the refresh.
     */
    private TokenData refreshRejectedToken(TokenData tokenData) {
        if (TextUtils.isEmpty(tokenData.getRefreshToken())) {
            throw TokenErrors.refreshTokenNotFoundError();
        }
        return refreshToken(tokenData);
    }

    /**
     * Valid means the expiry is strictly after the current device time, so an expiry equal to now
     * counts as expired.
     */
    private boolean isTokenValid(TokenData tokenData) {
        return tokenData.getAccessTokenExpiresOn().after(new Date());
    }

    /**
     * blockingGet waits for the refresh call to emit and rethrows any error it signals. The
     * returned Auth becomes TokenData whose expiry is measured from the moment of conversion.
     */
    private TokenData refreshToken(TokenData tokenData) {
        return tokenRefreshService
                .authenticate(tokenData.getAccessToken(), tokenData.getRefreshToken())
                .observeOn(Schedulers.newThread())
                .map(TokenData::fromAuth)
                .blockingGet();
    }

    /**
     * synchronized, so concurrent unauthorized responses on one instance are handled one at a
     * time. Each call reads the session again rather than reusing an earlier read.
     */
    @Override
    public synchronized Request authenticate(Route route, Response response) {
        Log.w(TAG, "Unauthorized response detected. Attempting auto refresh.");
        return tokenProvider.observeUserProfile()
                .map(tokenData -> isRejectedToken(tokenData, response)
                        ? refreshRejectedToken(tokenData)
                        : ensureValidToken(tokenData))
                .map(tokenData -> "Bearer " + tokenData.getAccessToken())
                .map(token -> response.request()
                        .newBuilder()
                        .header("Authorization", token)
                        .build())
                .orElseThrow(TokenErrors::tokenDataNotFoundError);
    }
}
