/*
 * Builds three ordinal-indexed int tables, for PaymentGateway, CollectionMethod and the checkout
 * validation results, that turn an enum constant into a small fixed case number. A switch can read
 * table[value.ordinal()] and branch on that number, so its cases do not depend on the enums'
 * declaration order. Any slot not set below keeps Java's default of 0.
 */
package io.jalrivik.basic.activity;

import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.util.PaymentGateway;

// Ordinal lookup tables used by switches over these enums.
class EnumSwitchMaps {

    /**
     * Sized from values().length so every ordinal has a slot; the static block writes 1 to 7 into
     * it.
     */
    static final int[] paymentGateway = new int[PaymentGateway.values().length];
    /**
     * Final but assigned in the static block, which Java allows because each path through the
     * block reaches exactly one assignment.
     */
    static final int[] collectionMethod;
    static final int[] validationError;

    static {
        try {
            // Each write has its own try, so a NoSuchFieldError on one constant leaves only that
            // slot at 0 and the later entries still get filled. For example, PAYCORP gets 1 at
            // whatever index its ordinal is.
            paymentGateway[PaymentGateway.PAYCORP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            paymentGateway[PaymentGateway.APRIVA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            paymentGateway[PaymentGateway.NMI.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            paymentGateway[PaymentGateway.TAP_CASS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            paymentGateway[PaymentGateway.IPG_PAYMENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            paymentGateway[PaymentGateway.CREDIT_CALL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            paymentGateway[PaymentGateway.JALRIVIK_PGW.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // PICK_UP becomes 1 and DELIVER becomes 2; any other CollectionMethod constant reads 0.
        collectionMethod = new int[CollectionMethod.values().length];
        try {
            collectionMethod[CollectionMethod.PICK_UP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            collectionMethod[CollectionMethod.DELIVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The ten results listed here are numbered 1 to 10 in order, from
        // ORDER_PICKING_CUSTOMER_NOT_SET to REQUIRED_NOTES_EMPTY.
        validationError = new int[CheckoutActivity2.CheckoutValidationResult.values().length];
        try {
            validationError[CheckoutActivity2.CheckoutValidationResult.ORDER_PICKING_CUSTOMER_NOT_SET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            validationError[CheckoutActivity2.CheckoutValidationResult.DELIVERY_LOCATION_NOT_SET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            validationError[CheckoutActivity2.CheckoutValidationResult.DELIVERY_QUOTATION_NOT_SET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            validationError[CheckoutActivity2.CheckoutValidationResult.PICKUP_TIME_NOT_SET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            validationError[CheckoutActivity2.CheckoutValidationResult.ORDER_READY_TIME_NOT_SET.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            validationError[CheckoutActivity2.CheckoutValidationResult.PICKUP_TIME_PASSED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            validationError[CheckoutActivity2.CheckoutValidationResult.DELIVERY_TIME_PASSED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            validationError[CheckoutActivity2.CheckoutValidationResult.SHOP_CLOSED_AT_PICKUP_TIME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            validationError[CheckoutActivity2.CheckoutValidationResult.DELIVERY_ADDRESS_NOT_SUPPORTED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            validationError[CheckoutActivity2.CheckoutValidationResult.REQUIRED_NOTES_EMPTY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
