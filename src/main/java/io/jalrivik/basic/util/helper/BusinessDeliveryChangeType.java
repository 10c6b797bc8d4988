package io.jalrivik.basic.util.helper;

/**
 * Which part of a delivery address a location picker changes.
 */
public enum BusinessDeliveryChangeType {
    CHANGE_CITY, CHANGE_STATE, CHANGE_ZIP
}
