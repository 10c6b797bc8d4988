package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A state of a country, read from the delivery configuration assets.
 */
@Data
public class State {
    private String code;
    private String state;
}
