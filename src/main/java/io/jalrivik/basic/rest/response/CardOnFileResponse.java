package io.jalrivik.basic.rest.response;

import java.util.List;

import lombok.Data;

/**
 * The consumer's saved cards.
 */
@Data
public class CardOnFileResponse {
    private List<CardOnFileItem> cardOnFileItems;
}
