/*
 * Enumerates four kinds of retry, from INITAIL through PAYMENT_RETRY.
 */
package io.jalrivik.basic.util;

public enum RetryType {
    INITAIL,
    AUTOMATIC_RETRY,
    USER_RETRY,
    PAYMENT_RETRY
}
