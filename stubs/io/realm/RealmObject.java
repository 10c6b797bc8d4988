// Stand-in for Realm's io.realm.RealmObject: a stored object stays valid until it leaves its realm's rows.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm realm;

    public boolean isValid() {
        return realm == null || realm.contains(this);
    }

    public void addChangeListener(RealmChangeListener listener) {
        if (realm != null) realm.store.listen(this, listener);
    }

    public void removeChangeListener(RealmChangeListener listener) {
        if (realm != null) realm.store.unlisten(this, listener);
    }
}
