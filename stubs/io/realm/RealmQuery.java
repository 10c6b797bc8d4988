// Stand-in for Realm's io.realm.RealmQuery: filters a class's stored rows; field paths may follow links and lists (any element matches).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E> {
    final Realm realm;
    final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<String> distinct = new ArrayList<>();
    private final List<String> sort = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return where(field, v -> casing == Case.INSENSITIVE && value != null ? value.equalsIgnoreCase((String) v) : Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return where(field, v -> v != null && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase().contains(value.toLowerCase()) : ((String) v).contains(value)));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return where(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return where(field, v -> v == null || value == null ? v == value : ((Number) v).longValue() == value);
    }

    /**
     * An empty array matches no row in this stub, unlike Realm, which throws when no values are
     * given.
     */
    public RealmQuery<E> in(String field, String[] values) {
        List<String> accepted = Arrays.asList(values);
        return where(field, accepted::contains);
    }

    public RealmQuery<E> distinct(String field) {
        distinct.add(field);
        return this;
    }

    public RealmQuery<E> sort(String field) {
        sort.add(field);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        synchronized (realm.store) {
            for (Object row : realm.store.tables.getOrDefault(clazz, new ArrayList<>())) {
                if (conditions.stream().allMatch(condition -> condition.test(row))) rows.add((E) row);
            }
        }
        for (String field : distinct) {
            Set<Object> seen = new HashSet<>();
            rows.removeIf(row -> !seen.add(value(row, field)));
        }
        for (String field : sort) {
            rows.sort(Comparator.comparing(row -> (Comparable<Object>) value(row, field), Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return rows;
    }

    /**
     * A misspelled field fails only when rows are tested, and never on an empty table, unlike
     * Realm, which rejects it as soon as the condition is added.
     */
    private RealmQuery<E> where(String path, Predicate<Object> test) {
        String[] names = path.split("\\.");
        conditions.add(row -> any(row, names, 0, test));
        return this;
    }

    /** True when the value at the path passes the test; through a list, when any element's does. */
    private static boolean any(Object value, String[] names, int index, Predicate<Object> test) {
        if (index == names.length) return test.test(value);
        if (value instanceof Collection) return ((Collection<?>) value).stream().anyMatch(item -> any(item, names, index, test));
        return value != null && any(get(value, names[index]), names, index + 1, test);
    }

    private static Object value(Object row, String path) {
        for (String name : path.split("\\.")) {
            if (row == null) return null;
            row = get(row, name);
        }
        return row;
    }

    private static Object get(Object object, String name) {
        for (Field field : Realm.fields(object.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }
}
