/*
 * Gson adapter that turns a JSON array into a Realm list of ProductAddOnCache objects and turns
 * the list back into an array. Each element is converted by the Gson context, one at a time and in
 * array order, so a list read and then written keeps its order.
 */
package io.jalrivik.basic.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.realm.RealmList;

import java.lang.reflect.Type;

public class ProductAddOnSerializer implements JsonSerializer<RealmList<ProductAddOnCache>>, JsonDeserializer<RealmList<ProductAddOnCache>> {

    @Override
    public RealmList<ProductAddOnCache> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        RealmList<ProductAddOnCache> realmList = new RealmList<>();

        // Non-array JSON, such as an object, makes getAsJsonArray throw IllegalStateException. An
        // empty array returns an empty list.
        for (JsonElement element : json.getAsJsonArray()) {
            realmList.add((ProductAddOnCache) context.deserialize(element, ProductAddOnCache.class));
        }
        return realmList;
    }

    @Override
    public JsonElement serialize(RealmList<ProductAddOnCache> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray itemArray = new JsonArray();
        // Every item goes through context.serialize, so the usual Gson rules for ProductAddOnCache
        // decide each element's form.
        for (ProductAddOnCache item : src) {
            itemArray.add(context.serialize(item));
        }

        return itemArray;
    }
}
