/*
 * Lombok data class for an access token, its type, expiry seconds and refresh token; toString
 * prints every field.
 */
package io.jalrivik.basic.rest.response;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class Auth {
    private String accessToken;
    private String tokenType;
    private long accessTokenExpirySecs;
    private String refreshToken;
}
