/*
 * Lists payment types; CheckoutRetryHelper uses a constant's name as a retry key prefix.
 */
package io.jalrivik.basic.util;

public enum PaymentType {
    PAY_PAL,
    PAY_CORP,
    APRIVA,
    NMI,
    CAS,
    IPG,
    CREDIT_CALL,
    JALRIVIK_PGW
}
