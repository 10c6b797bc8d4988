package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A configuration entry: a name and its value as text ("true", a number, JSON ...).
 */
@Data
public class AdditionalInfo {
    private String name;
    private String value;
}
