package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A dynamic field's key and the value given for it.
 */
@Data
public class DynamicEntries {
    private String key;
    private String value;
}
