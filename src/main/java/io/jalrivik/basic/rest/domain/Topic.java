package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A notification topic and whether the user is subscribed to it.
 */
@Data
public class Topic {
    private String id;
    private String name;
    private String description;
    private boolean selected;
}
