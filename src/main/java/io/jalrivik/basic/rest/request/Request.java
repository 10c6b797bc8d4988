package io.jalrivik.basic.rest.request;

/**
 * Base of the bodies that RestClient sends; on its own it is sent as an empty JSON object.
 */
public class Request {
}
