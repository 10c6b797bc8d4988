/*
 * Sign-up form data: first and last name, msisdn, a birthday kept as a string, and two
 * promotion-consent flags. Instances are built through a builder with set-prefixed methods and
 * read through getters.
 */
package io.jalrivik.basic.model;

import lombok.Builder;
import lombok.Getter;

@Builder(builderClassName = "SignUpUserBuilder", setterPrefix = "set")
public class SignUpUser {
    @Getter
    private String firstName;
    @Getter
    private String lastName;
    @Getter
    private String msisdn;
    @Getter
    private String birthday;
    @Getter
    private boolean isAgreedToEmailPromotions;
    @Getter
    private boolean isAgreedToRewardsPromotions;
}
