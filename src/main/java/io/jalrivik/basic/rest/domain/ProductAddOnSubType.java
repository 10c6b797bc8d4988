package io.jalrivik.basic.rest.domain;

/**
 * One sub type of a product add-on type. The app reads none of its fields.
 */
public class ProductAddOnSubType {
}
