package io.jalrivik.basic.rest.response;

/**
 * Base of some responses. The app reads no common field.
 */
public class Response {
}
