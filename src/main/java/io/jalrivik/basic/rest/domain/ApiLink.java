package io.jalrivik.basic.rest.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A link of a resource: its relation and URI.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ApiLink {
    private String rel;
    private String uri;
}
