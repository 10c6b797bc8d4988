/*
 * Kinds of push notification, from sales order status changes to promotions and broadcasts.
 */
package io.jalrivik.basic.fcm;

public enum NotificationType {
    SALES_ORDER_ACCEPTED,
    SALES_ORDER_REJECTED,
    SALES_ORDER_READY,
    SALES_ORDER_CUSTOM,
    SALES_ORDER_COMPLETED,
    SALES_ORDER_VOID,
    PRODUCT_PROMO,
    CATEGORY_PROMO,
    BROADCAST,
    TOPICS_BROADCAST

}
