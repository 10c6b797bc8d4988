package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A consumer's profile as the server holds it.
 */
@Data
public class ConsumerUserEntry {
    private String username;
    private String email;
    private String firstName;
    private String lastName;
    private String msisdn;
    private String birthday;
    private boolean agreedToEmailPromotions;
    private boolean emailVerified;
    private boolean msisdnVerified;
}
