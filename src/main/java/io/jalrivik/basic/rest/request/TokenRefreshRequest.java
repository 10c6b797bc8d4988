/*
 * Lombok-built holder, with builder and accessors, for a grant type and refresh token.
 */
package io.jalrivik.basic.rest.request;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class TokenRefreshRequest {
    private String grantType;
    private String refreshToken;
}
