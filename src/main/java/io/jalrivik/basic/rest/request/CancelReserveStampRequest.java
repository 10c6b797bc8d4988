package io.jalrivik.basic.rest.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Cancels a stamp card reward reservation.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CancelReserveStampRequest extends Request {
    private String reserveId;
}
