package io.jalrivik.basic.activity;

import io.jalrivik.basic.util.RetryFailType;

// Ordinal lookup table used by switches over RetryFailType.
class RetryTypeSwitchMap {

    /**
     * Indexed by ordinal. Mapped values run from 1 to 3, and a constant without an entry keeps 0.
     */
    static final int[] retryFailType = new int[RetryFailType.values().length];

    static {
        try {
            retryFailType[RetryFailType.AUTOMATIC_RETRY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            retryFailType[RetryFailType.USER_RETRY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            retryFailType[RetryFailType.INITAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
