package io.jalrivik.basic.rest.response;

import lombok.Data;

/**
 * Result of a pin request; status is a ResponseStatus name.
 */
@Data
public class NumberVerificationResponse {
    private String status;
}
