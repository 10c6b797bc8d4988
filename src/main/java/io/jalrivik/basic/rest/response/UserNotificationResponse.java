/*
 * A Lombok data class wrapping the list of inbox entries the server returns.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.UserNotification;
import java.util.List;

import lombok.Data;

/**
 * The consumer's notification inbox.
 */
@Data
public class UserNotificationResponse {
    private List<UserNotification> consumerInboxEntries;
}
