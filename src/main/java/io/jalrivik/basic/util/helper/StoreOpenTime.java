package io.jalrivik.basic.util.helper;

import lombok.Data;

/**
 * Opening and closing time of a store, as HH:mm text.
 */
@Data
public class StoreOpenTime {
    private String openingTime;
    private String closingTime;
}
