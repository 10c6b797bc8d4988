package io.jalrivik.basic.task;

import android.util.Log;

import io.jalrivik.basic.rest.domain.cache.PostalCodeCache;
import io.realm.Realm;

/**
 * Realm transaction that adds CSV postal code data into the PostalCodeCache table.
 *
 */
class PostalCodeImportTransaction implements Realm.Transaction {

    final CheckoutTask owner;

    PostalCodeImportTransaction(CheckoutTask owner) {
        this.owner = owner;
    }

    /**
     * Runs inside the Realm transaction and hands PostalCodeCache.class together with the owner's
     * selectedMethod to realm.a.
     */
    @Override
    public void execute(Realm realm) {
        Log.d("PostalCodeCache", "Adding CSV data into PostalCodeCache...");
        realm.createAllFromJson(PostalCodeCache.class, this.owner.selectedMethod);
    }
}
