package io.jalrivik.basic.rest.request;

/**
 * Saves the card of a paid purchase; it is sent as an empty JSON object.
 */
public class SaveCardOnFIleRequest extends Request {
}
