package io.jalrivik.basic.rest.domain;

/**
 * Statuses of the number and pin verification responses, compared by name.
 */
public enum ResponseStatus {
    SUCCESS, INCORRECT_PIN, NOT_EXISTING_APP
}
