package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.Message;

/**
 * The text shown when purchases are disabled, by language code.
 */
public class PurchaseDisabledValue extends Message {
}
