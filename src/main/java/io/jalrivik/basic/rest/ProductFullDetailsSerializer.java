/*
 * Gson adapter between a JSON array and a Realm list of ProductFullDetailsCache objects.
 * Deserializing walks the array in order, has the Gson context convert each element, and adds the
 * result to a new list. Serializing builds a new JSON array from the list in the same order, so
 * order holds both ways.
 */
package io.jalrivik.basic.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.realm.RealmList;

import java.lang.reflect.Type;

public class ProductFullDetailsSerializer implements JsonSerializer<RealmList<ProductFullDetailsCache>>, JsonDeserializer<RealmList<ProductFullDetailsCache>> {

    @Override
    public RealmList<ProductFullDetailsCache> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        RealmList<ProductFullDetailsCache> realmList = new RealmList<>();

        // Anything other than an array makes getAsJsonArray throw IllegalStateException. An empty
        // array gives an empty list.
        for (JsonElement element : json.getAsJsonArray()) {
            realmList.add((ProductFullDetailsCache) context.deserialize(element, ProductFullDetailsCache.class));
        }
        return realmList;
    }

    @Override
    public JsonElement serialize(RealmList<ProductFullDetailsCache> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray itemArray = new JsonArray();
        // An empty list yields an empty JSON array.
        for (ProductFullDetailsCache item : src) {
            itemArray.add(context.serialize(item));
        }

        return itemArray;
    }
}
