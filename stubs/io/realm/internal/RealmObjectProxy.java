// Stand-in for Realm's io.realm.internal.RealmObjectProxy (implemented by generated proxies; none here).
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
