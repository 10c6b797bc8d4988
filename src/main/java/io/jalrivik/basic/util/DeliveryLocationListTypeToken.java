package io.jalrivik.basic.util;

import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.rest.domain.DeliveryLocationCache;

import java.util.ArrayList;

// Captures the generic type for Gson.
final class DeliveryLocationListTypeToken extends TypeToken<ArrayList<DeliveryLocationCache>> {

}
