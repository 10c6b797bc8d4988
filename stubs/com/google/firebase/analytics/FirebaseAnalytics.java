// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics: events go to the local log only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String CHECKOUT_PROGRESS = "checkout_progress";
        public static final String REMOVE_FROM_CART = "remove_from_cart";
        public static final String SET_CHECKOUT_OPTION = "set_checkout_option";
        public static final String VIEW_ITEM = "view_item";
    }

    public static class Param {
        public static final String CHECKOUT_OPTION = "checkout_option";
        public static final String CHECKOUT_STEP = "checkout_step";
        public static final String COUPON = "coupon";
        public static final String CURRENCY = "currency";
        public static final String ITEMS = "items";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_VARIANT = "item_variant";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String SHIPPING = "shipping";
        public static final String TAX = "tax";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // Event names and parameters pass unchecked in this stub, unlike Firebase, which drops
        // events whose names break its length and character rules.
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
