package io.jalrivik.basic.rest;

import java.util.Map;

import lombok.Data;

/**
 * A text by language code, e.g. {"text": {"en": "..."}}.
 */
@Data
public class Message {
    private Map<String, String> text;
}
