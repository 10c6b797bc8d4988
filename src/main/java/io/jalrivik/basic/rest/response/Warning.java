package io.jalrivik.basic.rest.response;

/**
 * A warning given with a sign-up. The app reads none of its fields.
 */
public class Warning {
}
