package io.jalrivik.basic.rest.domain;

/**
 * The store's address form template. The app only passes it on to the address form.
 */
public class AddressTemplate {
}
