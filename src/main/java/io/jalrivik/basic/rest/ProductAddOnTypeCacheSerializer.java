/*
 * Gson adapter between a JSON array and a Realm list of ProductAddOnTypeCache objects. Reading
 * makes a new list and adds each array element after the Gson context converts it, in array order.
 * Writing fills a new JSON array from the list the same way, so the order holds both ways.
 */
package io.jalrivik.basic.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.realm.RealmList;

import java.lang.reflect.Type;

public class ProductAddOnTypeCacheSerializer implements JsonSerializer<RealmList<ProductAddOnTypeCache>>, JsonDeserializer<RealmList<ProductAddOnTypeCache>> {

    @Override
    public RealmList<ProductAddOnTypeCache> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        RealmList<ProductAddOnTypeCache> realmList = new RealmList<>();

        // If the JSON is not an array, getAsJsonArray throws IllegalStateException. An empty array
        // gives an empty list.
        for (JsonElement element : json.getAsJsonArray()) {
            realmList.add((ProductAddOnTypeCache) context.deserialize(element, ProductAddOnTypeCache.class));
        }
        return realmList;
    }

    @Override
    public JsonElement serialize(RealmList<ProductAddOnTypeCache> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray itemArray = new JsonArray();
        // An empty list gives an empty JSON array, and every item is converted by the context's
        // normal rules.
        for (ProductAddOnTypeCache item : src) {
            itemArray.add(context.serialize(item));
        }

        return itemArray;
    }
}
