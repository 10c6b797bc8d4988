/*
 * Sign-up data with Lombok accessors, equality including superclass state, and a builder that
 * calls the hand-written nine-argument constructor.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.ConsumerNotificationChannel;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Builder
@EqualsAndHashCode(callSuper = true)
public class SignUpRequest extends Request {

    private String firstName;
    private String lastName;
    private String username;
    private String password;
    private String msisdn;
    private String birthday;

    /**
     * Lombok keeps the is prefix for these boolean names, so accessors are
     * isAgreedToEmailPromotions() and setAgreedToEmailPromotions(), and builder methods use the
     * full field name.
     */
    private boolean isAgreedToEmailPromotions;
    private boolean isAgreedForRewardsEnrollment;

    private List<ConsumerNotificationChannel> consumerNotificationChannels;

    public SignUpRequest() {
    }

    /**
     * The builder relies on this constructor, so its parameters must stay in field declaration
     * order and count.
     */
    public SignUpRequest(String firstName, String lastName, String username, String password,
                         String msisdn, String birthday, boolean isAgreedToEmailPromotions,
                         boolean isAgreedForRewardsEnrollment, List<ConsumerNotificationChannel> consumerNotificationChannels) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.username = username;
        this.password = password;
        this.msisdn = msisdn;
        this.birthday = birthday;
        this.isAgreedToEmailPromotions = isAgreedToEmailPromotions;
        this.isAgreedForRewardsEnrollment = isAgreedForRewardsEnrollment;
        this.consumerNotificationChannels = consumerNotificationChannels;
    }

}
