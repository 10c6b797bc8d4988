/*
 * Gson adapter between a JSON array and a Realm list of ProductAddOnSubTypeCache objects.
 * Deserializing creates a new list and fills it by passing each array element to the Gson context,
 * in order. Serializing builds a new JSON array from the list in the same order, with the context
 * converting each item.
 */
package io.jalrivik.basic.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.realm.RealmList;

import java.lang.reflect.Type;

public class ProductAddOnSubTypeCacheSerializer  implements JsonSerializer<RealmList<ProductAddOnSubTypeCache>>, JsonDeserializer<RealmList<ProductAddOnSubTypeCache>> {

    @Override
    public RealmList<ProductAddOnSubTypeCache> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        RealmList<ProductAddOnSubTypeCache> realmList = new RealmList<>();

        // getAsJsonArray throws IllegalStateException for a JSON object or a single value. For
        // example, [] yields an empty list and a three-element array yields three items.
        for (JsonElement element : json.getAsJsonArray()) {
            realmList.add((ProductAddOnSubTypeCache) context.deserialize(element, ProductAddOnSubTypeCache.class));
        }
        return realmList;
    }

    @Override
    public JsonElement serialize(RealmList<ProductAddOnSubTypeCache> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray itemArray = new JsonArray();
        // An empty list serializes to an empty JSON array.
        for (ProductAddOnSubTypeCache item : src) {
            itemArray.add(context.serialize(item));
        }

        return itemArray;
    }
}
