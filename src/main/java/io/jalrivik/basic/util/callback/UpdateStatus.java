package io.jalrivik.basic.util.callback;

/**
 * Realm transaction status
 */
public enum UpdateStatus {
    /**
     * Stored by name(), so renaming a constant changes the stored value.
     */
    PENDING, SUCCESS, FAILED
}
