/*
 * Small collection utilities: copying a Realm collection into a new ArrayList in iteration order,
 * and an emptiness test that accepts null.
 */
package io.jalrivik.basic.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.realm.RealmCollection;

public class CollectionHelper {

    public static <T> List<T> toList(final RealmCollection<T> source) {
        final List<T> output = new ArrayList<>();
        for (final T item : source) {
            output.add(item);
        }
        return output;
    }

    public static <T> boolean isNullOrEmpty(final Collection<T> source) {
        // Null counts as empty.
        return source == null || source.isEmpty();
    }

}
