package io.jalrivik.basic.util.helper.reorder;

/**
 * What re-ordering did to a line of a past order.
 */
public enum CartReOrderStatus {
    REMOVED,
    MODIFIED,
    UNMODIFIED
}
