package io.jalrivik.basic.task;

import android.util.Log;

import io.jalrivik.basic.rest.domain.cache.PostalCodeCache;
import io.realm.Realm;

/**
 * Callback for a successful run of the realm transaction that adds postal code data.
 *
 */
class PostalCodeImportSuccessCallback implements Realm.Transaction.OnSuccess {

    final CheckoutTask owner;

    PostalCodeImportSuccessCallback(CheckoutTask owner) {
        this.owner = owner;
    }

    /**
     * Counts every PostalCodeCache row through the owner's Realm, so the logged number is the
     * whole table, not only rows just added.
     */
    @Override
    public void onSuccess() {
        long numericCode = this.owner.realm.where(PostalCodeCache.class).count();
        Log.d("PostalCodeCache", "Number of items added into PostalCodeCache = " + numericCode);
    }
}
