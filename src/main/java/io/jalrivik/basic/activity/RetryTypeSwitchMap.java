/*
 * Fills an ordinal-indexed table that gives AUTOMATIC_RETRY 1, USER_RETRY 2 and INITAIL 3. Each
 * entry has its own guard, so a NoSuchFieldError skips only that slot and leaves it at 0.
 */
package io.jalrivik.basic.activity;

import io.jalrivik.basic.util.RetryType;

// Ordinal lookup table used by switches over RetryType.
class RetryTypeSwitchMap {

    static final int[] retryFailType = new int[RetryType.values().length];

    static {
        try {
            retryFailType[RetryType.AUTOMATIC_RETRY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            retryFailType[RetryType.USER_RETRY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            retryFailType[RetryType.INITAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
