package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.PurchaseHistory;

/**
 * A priced cart that is not stored yet; it has the fields of a purchase.
 */
public class CartQuoteResponse extends PurchaseHistory {
}
