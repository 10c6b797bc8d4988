package io.jalrivik.basic.rest.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Pays a purchase with a saved card.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CardOnFileRequest extends Request {
    private String cardId;
}
