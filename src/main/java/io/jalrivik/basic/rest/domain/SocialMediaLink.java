package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A social media page of the business; id is e.g. FACEBOOK or TWITTER.
 */
@Data
public class SocialMediaLink {
    private String id;
    private String link;
}
