/*
 * Value object for an access token, a refresh token and the absolute time the access token
 * expires. Lombok supplies the getters, equality, string form and builder, and fromAuth turns a
 * server Auth response into it.
 */
package io.jalrivik.basic.model;

import io.jalrivik.basic.rest.response.Auth;

import java.util.Date;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder(builderClassName = "TokenDataBuilder", buildMethodName = "build")
public class TokenData {

    private String accessToken;
    private String refreshToken;
    private Date accessTokenExpiresOn;

    public static TokenData fromAuth(Auth auth) {
        long now = new Date().getTime();
        // Turns relative seconds into an absolute time. For example, 3600 seconds at time now
        // gives now + 3,600,000 ms. The 1000L literal makes the multiplication run in long
        // arithmetic.
        Date expiresOn = new Date(now + (auth.getAccessTokenExpirySecs() * 1000L));

        return TokenData.builder().accessToken(auth.getAccessToken())
                .refreshToken(auth.getRefreshToken())
                .accessTokenExpiresOn(expiresOn)
                .build();
    }
}
