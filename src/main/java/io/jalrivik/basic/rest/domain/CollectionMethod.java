package io.jalrivik.basic.rest.domain;

/**
 * How an order is collected. The names are the values the server uses.
 */
public enum CollectionMethod {
    PICK_UP, DELIVER, DINE_IN
}
