/*
 * Enumerates order-head configuration keys; each constant carries the exact string that is looked
 * up among a business's order head configs.
 */
package io.jalrivik.basic.util;

@Deprecated
public enum OrderConfigKey {
    GUEST_MODE_DISABLED("GuestMode.Disabled"),
    PICKUP_NOTES_DISABLED("PickUp.CheckoutNotes.Disabled"),
    DELIVERY_NOTES_DISABLED("Delivery.CheckoutNotes.Disabled"),
    DELIVERY_TIME_DISABLED("Delivery.Time.Disabled"),
    PICKUP_TIME_DISABLED("Pickup.Time.Disabled"),
    REWARDS_MANUAL_AUTO_SYNC_ENABLED("Rewards.ManualSyncOrder.Enabled"),
    REWARDS_MANUAL_ORDER_ID_TIP("Rewards.ManualSyncOrder.OrderId.Tip"),
    PRODUCT_VARIANT_POPUP_ENABLED("ProductDetailPage.Variant.Popup.Enabled");


    private final String key;

    OrderConfigKey(final String key) {
        this.key = key;
    }

    /**
     * Returns the key string, not the constant name; OrderHeadConfigChecker compares entry names
     * against this value.
     */
    @Override
    public String toString() {
        return key;
    }
}
