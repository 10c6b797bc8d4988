package io.jalrivik.basic.rest.response;

/**
 * One place of a zip code lookup. The app reads none of its fields.
 */
public class ZipCodePlace {
}
