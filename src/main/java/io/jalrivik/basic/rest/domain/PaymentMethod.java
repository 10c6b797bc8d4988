package io.jalrivik.basic.rest.domain;

/**
 * How an order is paid. The names are the values the server uses.
 */
public enum PaymentMethod {
    CASH_ON_COLLECT, PAY_NOW, PAY_WITH_APRIVA, PAY_WITH_CAS, PAY_WITH_IPG, PAY_WITH_JALRIVIK_PGW, PAY_WITH_NMI,
    PAY_WITH_PAYPAL, PAY_WITH_PAY_CORP, PAY_WITH_WORLD_PAY
}
