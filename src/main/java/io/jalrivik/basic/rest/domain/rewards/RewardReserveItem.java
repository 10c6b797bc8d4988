package io.jalrivik.basic.rest.domain.rewards;

import io.jalrivik.basic.rest.domain.CheckoutItem;

/**
 * A product reserved as a stamp card reward; it carries the same fields as a checkout item.
 */
public class RewardReserveItem extends CheckoutItem {
}
