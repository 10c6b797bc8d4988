// Stand-in for Realm's io.realm.RealmCollection.
package io.realm;

import java.util.Collection;

public interface RealmCollection<E> extends Collection<E> {
}
