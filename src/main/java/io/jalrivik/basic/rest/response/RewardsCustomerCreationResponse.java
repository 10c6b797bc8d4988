package io.jalrivik.basic.rest.response;

import lombok.Data;

/**
 * Result of enrolling the consumer in rewards.
 */
@Data
public class RewardsCustomerCreationResponse {
    private boolean success;
    private String errorMessage;
}
