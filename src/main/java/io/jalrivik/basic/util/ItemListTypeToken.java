package io.jalrivik.basic.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the generic type for Gson.
final class ItemListTypeToken extends TypeToken<ArrayList<PaymentRetryItem>> {

}
