/*
 * Lombok generates accessors, equals, hashCode and toString. A new instance has every flag false
 * and every text field null until it is filled in.
 */
package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * The signed-in consumer's account, kept as JSON in the preferences.
 */
@Data
public class SessionAccount {
    private String username;
    private String email;
    private String firstName;
    private String lastName;
    private String msisdn;
    private String birthday;
    private String profileImage;
    private boolean agreedToEmailPromotions;
    private boolean agreedToLatestTerms;
    private boolean emailVerified;
    private boolean msisdnVerified;
    private boolean enrolledForRewards;
}
