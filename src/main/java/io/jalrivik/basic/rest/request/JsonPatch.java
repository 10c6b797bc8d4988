package io.jalrivik.basic.rest.request;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One JSON Patch (RFC 6902) operation.
 */
@Data
@AllArgsConstructor
public class JsonPatch {
    private String op;
    private String path;
    private String value;
}
