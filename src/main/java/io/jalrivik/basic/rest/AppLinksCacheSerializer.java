/*
 * Gson adapter that converts between a JSON array and a Realm list of ApiLinkCache objects.
 * Reading walks the array in order and hands each element to the Gson context for conversion to
 * ApiLinkCache. Writing does the reverse, so element order holds both ways.
 */
package io.jalrivik.basic.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.jalrivik.basic.rest.domain.cache.ApiLinkCache;
import io.realm.RealmList;

import java.lang.reflect.Type;

public class AppLinksCacheSerializer implements JsonSerializer<RealmList<ApiLinkCache>>, JsonDeserializer<RealmList<ApiLinkCache>> {

    @Override
    public RealmList<ApiLinkCache> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        RealmList<ApiLinkCache> apiLinkCaches = new RealmList<>();

        // getAsJsonArray throws IllegalStateException when the JSON is an object or a single value
        // rather than an array. An empty array gives an empty list.
        for (JsonElement element : json.getAsJsonArray()) {
            apiLinkCaches.add((ApiLinkCache) context.deserialize(element, ApiLinkCache.class));
        }
        return apiLinkCaches;
    }

    @Override
    public JsonElement serialize(RealmList<ApiLinkCache> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray itemArray = new JsonArray();
        // An empty list produces an empty JSON array.
        for (ApiLinkCache item : src) {
            itemArray.add(context.serialize(item));
        }

        return itemArray;
    }
}
