/*
 * Gson type token for deserializing a single PromoCodeSaveItem.
 */
package io.jalrivik.basic.util;

import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;

final class PromoCodeSaveItemToken extends TypeToken<PromoCodeSaveItem> {
}
