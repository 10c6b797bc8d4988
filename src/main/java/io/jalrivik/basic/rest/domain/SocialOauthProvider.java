package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A social sign-in provider that the business allows, by name (e.g. the social_login_facebook string).
 */
@Data
public class SocialOauthProvider {
    private String provider;
}
