/*
 * Lombok value with builder and accessors, only buildable via builder(), as @Builder's
 * package-private all-args constructor is its sole constructor.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.ConsumerNotificationChannel;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Builder
@EqualsAndHashCode(callSuper = true)
public class SignInRequest extends Request {

    private String username;
    private String password;
    private String grantType;
    private ConsumerNotificationChannel consumerNotificationChannel;
}
