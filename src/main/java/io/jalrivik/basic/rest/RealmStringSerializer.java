/*
 * Gson type adapter that reads a JSON array of strings into a Realm list, wrapping each value in a
 * RealmString in array order.
 */
package io.jalrivik.basic.rest;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.jalrivik.basic.rest.domain.cache.RealmString;
import io.realm.RealmList;

import java.io.IOException;

public class RealmStringSerializer extends TypeAdapter<RealmList<RealmString>> {

    @Override
    public void write(JsonWriter out, RealmList<RealmString> value) {

    }

    @Override
    public RealmList<RealmString> read(JsonReader in) throws IOException {
        RealmList<RealmString> strings = new RealmList<>();

        // beginArray throws if the next token does not open an array. nextString throws on an
        // object or array element but returns numbers as text. For example, ["a","b"] gives two
        // RealmStrings and [] gives an empty list.
        in.beginArray();
        while (in.hasNext()) {
            strings.add(new RealmString(in.nextString()));
        }
        in.endArray();

        return strings;

    }
}
