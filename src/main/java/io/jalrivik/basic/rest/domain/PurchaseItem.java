package io.jalrivik.basic.rest.domain;

/**
 * Represents a Purchase Item on a Purchase Order or Purchase History.
 */
public interface PurchaseItem {

}
