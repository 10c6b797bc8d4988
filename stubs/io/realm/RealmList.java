// Stand-in for Realm's io.realm.RealmList: a plain list of model objects or values.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> implements RealmCollection<E> {
    public E first() {
        return get(0);
    }
}
