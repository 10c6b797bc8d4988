package io.jalrivik.basic.rest.response;

import lombok.Data;

/**
 * Result of a pin check; status is a ResponseStatus name.
 */
@Data
public class PinVerificationResponse {
    private String status;
}
