// Stand-in for Realm's io.realm.RealmResults: a query's rows, evaluated again before each change listener call.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A plain, modifiable ArrayList copy refreshed from the query, whereas Realm's RealmResults is a
 * live view whose add and clear throw.
 */
public class RealmResults<E> extends ArrayList<E> implements RealmCollection<E> {
    final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        refresh();
    }

    void refresh() {
        ArrayList<E> rows = new ArrayList<>(query.evaluate());
        clear();
        addAll(rows);
    }

    public E first() {
        return get(0);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.realm.store.listen(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.realm.store.unlisten(this, listener);
    }

    public void removeAllChangeListeners() {
        query.realm.store.unlisten(this, null);
    }

    public boolean deleteAllFromRealm() {
        query.realm.delete(this);
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) return false;
        query.realm.delete(Collections.singletonList(remove(0)));
        return true;
    }

    public boolean isLoaded() {
        return true;
    }
}
