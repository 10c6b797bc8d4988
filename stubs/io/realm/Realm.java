// Stand-in for Realm's io.realm.Realm: an in-memory object store, one per configuration name, kept for the life of the process.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Realm implements Closeable {
    public interface Transaction {
        void execute(Realm realm);
        interface OnSuccess { void onSuccess(); }
        interface OnError { void onError(Throwable error); }
    }

    /** The rows of one configuration, by model class, and the change listeners on its results and objects. */
    static final class Store {
        final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        final Map<Object, Map<RealmChangeListener, Handler>> observed = new IdentityHashMap<>();

        synchronized void listen(Object owner, RealmChangeListener listener) {
            Looper looper = Looper.myLooper();
            // On a thread without a looper, the listener is kept and later called inline on the
            // committing thread, unlike Realm, which refuses to register it there.
            observed.computeIfAbsent(owner, o -> new LinkedHashMap<>()).put(listener, looper == null ? null : new Handler(looper));
        }

        synchronized void unlisten(Object owner, RealmChangeListener listener) {
            Map<RealmChangeListener, Handler> listeners = observed.get(owner);
            if (listeners != null && (listener == null || listeners.remove(listener) != null && listeners.isEmpty())) {
                observed.remove(owner);
            }
        }

        /** Calls, on the thread that registered each, the listeners on results and objects of the touched classes (null: all). */
        void notifyChanged(Set<Class<?>> touched) {
            Map<Runnable, Handler> calls = new LinkedHashMap<>();
            synchronized (this) {
                observed.forEach((owner, listeners) -> {
                    Class<?> type = owner instanceof RealmResults ? ((RealmResults<?>) owner).query.clazz : owner.getClass();
                    if (touched == null || touched.contains(type)) {
                        listeners.forEach((listener, handler) -> calls.put(() -> {
                            if (listeners.containsKey(listener)) {
                                if (owner instanceof RealmResults) ((RealmResults<?>) owner).refresh();
                                listener.onChange(owner);
                            }
                        }, handler));
                    }
                });
            }
            calls.forEach(Realm::post);
        }
    }

    private static final Map<String, Store> STORES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static RealmConfiguration defaultConfiguration = new RealmConfiguration.Builder().build();
    /** As a Realm file lives in the app's files folder, a store is kept per that folder and configuration name. */
    private static String directory = "";

    final Store store;
    private Map<Class<?>, List<RealmModel>> backup;
    private Map<Object, List<Object>> values;
    private Set<Class<?>> touched;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        directory = context.getFilesDir().getPath();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        // A new Realm over the shared store on each call, unlike Realm, which hands back one
        // reference-counted instance per thread.
        return new Realm(STORES.computeIfAbsent(directory + "/" + defaultConfiguration.name, name -> new Store()));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Nested calls are not refused in this stub, unlike Realm, which throws when a write
     * transaction is already open. Writers on other threads are not made to wait either.
     */
    public void beginTransaction() {
        synchronized (store) {
            backup = new HashMap<>();
            store.tables.forEach((type, rows) -> backup.put(type, new ArrayList<>(rows)));
            values = snapshot();
        }
        touched = new HashSet<>();
    }

    /** The field values of every stored object, to tell whether a commit's setters changed anything. */
    private Map<Object, List<Object>> snapshot() {
        Map<Object, List<Object>> values = new IdentityHashMap<>();
        store.tables.values().forEach(rows -> rows.forEach(row -> {
            List<Object> fields = new ArrayList<>();
            for (Field field : fields(row.getClass())) {
                try {
                    Object value = field.get(row);
                    fields.add(value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            values.put(row, fields);
        }));
        return values;
    }

    public void commitTransaction() {
        Set<Class<?>> changed = touched;
        Map<Object, List<Object>> before = values;
        touched = null;
        backup = null;
        values = null;
        // A commit that only ran setters on stored objects tells every listener, unless no value changed.
        if (!changed.isEmpty()) {
            store.notifyChanged(changed);
        } else if (changedValues(before)) {
            store.notifyChanged(null);
        }
    }

    private boolean changedValues(Map<Object, List<Object>> before) {
        Map<Object, List<Object>> after;
        synchronized (store) {
            after = snapshot();
        }
        if (after.size() != before.size()) return true;
        for (Map.Entry<Object, List<Object>> row : before.entrySet()) {
            if (!row.getValue().equals(after.get(row.getKey()))) return true;
        }
        return false;
    }

    /**
     * Rows added or removed are rolled back, but values set on stored objects keep their new
     * values, unlike Realm, which reverts them.
     */
    public void cancelTransaction() {
        synchronized (store) {
            store.tables.clear();
            store.tables.putAll(backup);
        }
        touched = null;
        backup = null;
        values = null;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /** Runs the transaction now; the callback follows on this thread's looper, as Realm delivers it. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        Throwable failure = null;
        try {
            executeTransaction(transaction);
        } catch (Throwable e) {
            failure = e;
        }
        Throwable error = failure;
        Looper looper = Looper.myLooper();
        post(() -> {
            if (error == null) onSuccess.onSuccess(); else onError.onError(error);
        }, looper == null ? null : new Handler(looper));
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return store(object);
    }

    /**
     * Adds a copy as a new row in this stub, unlike Realm, which throws when the class has no
     * primary key.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store(object);
    }

    public void insert(RealmModel object) {
        store(object);
    }

    // The models declare no primary key, so an update is a plain insert, as in Realm.
    public void insertOrUpdate(RealmModel object) {
        store(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            copies.add(copy(object, done, null));
        }
        return copies;
    }

    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, String json) {
        if (json == null || json.isEmpty()) return;
        Gson gson = new Gson();
        for (JsonElement element : gson.fromJson(json, JsonArray.class)) {
            store(gson.fromJson(element, clazz));
        }
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (store) {
            touched.addAll(store.tables.keySet());
            store.tables.clear();
        }
    }

    /**
     * A closed realm still reads and writes in this stub, unlike Realm, which throws on any use
     * after close.
     */
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void delete(Collection<?> objects) {
        checkInTransaction();
        synchronized (store) {
            for (Object object : objects) {
                touched.add(object.getClass());
                store.tables.getOrDefault(object.getClass(), new ArrayList<>()).removeIf(row -> row == object);
            }
        }
    }

    boolean contains(Object object) {
        synchronized (store) {
            return store.tables.getOrDefault(object.getClass(), new ArrayList<>()).stream().anyMatch(row -> row == object);
        }
    }

    private void checkInTransaction() {
        if (touched == null) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    private <E> E store(E object) {
        checkInTransaction();
        synchronized (store) {
            return copy(object, new IdentityHashMap<>(), this);
        }
    }

    /** Copies a model graph; with a target realm the copies (one per source object) become its stored rows. */
    @SuppressWarnings("unchecked")
    private static <E> E copy(E source, Map<Object, Object> done, Realm target) {
        if (!(source instanceof RealmModel)) return source;
        if (target != null && source instanceof RealmObject && ((RealmObject) source).realm != null
                && ((RealmObject) source).realm.store == target.store) return source;
        Object copy = done.get(source);
        if (copy != null) return (E) copy;
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            copy = constructor.newInstance();
            done.put(source, copy);
            for (Field field : fields(source.getClass())) {
                Object value = field.get(source);
                if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) list.add(copy(item, done, target));
                    value = list;
                }
                field.set(copy, copy(value, done, target));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + source.getClass(), e);
        }
        if (target != null) {
            target.touched.add(copy.getClass());
            target.store.tables.computeIfAbsent(copy.getClass(), type -> new ArrayList<>()).add((RealmModel) copy);
            if (copy instanceof RealmObject) ((RealmObject) copy).realm = target;
        }
        return (E) copy;
    }

    /** The persisted fields of a model class: its own and inherited ones, RealmObject's excluded. */
    static List<Field> fields(Class<?> clazz) {
        // Fields marked @Ignore are still copied and compared in this stub, unlike Realm, which
        // leaves them out. Only static and transient fields are skipped.
        return FIELDS.computeIfAbsent(clazz, type -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static void post(Runnable call, Handler handler) {
        if (handler == null) call.run(); else handler.post(call);
    }
}
