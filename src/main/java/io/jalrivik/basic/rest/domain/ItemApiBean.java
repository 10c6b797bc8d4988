package io.jalrivik.basic.rest.domain;

/**
 * One item of an item list. The app reads none of its fields.
 */
public class ItemApiBean {
}
