package io.jalrivik.basic.task;

import android.util.Log;

import io.realm.Realm;

/**
 * Callback for an unsuccessful run of the realm transaction that adds CSV postal code data.
 *
 */
class PostalCodeImportErrorCallback implements Realm.Transaction.OnError {

    final CheckoutTask owner;

    PostalCodeImportErrorCallback(CheckoutTask owner) {
        this.owner = owner;
    }

    /**
     * Logs the failure together with the Throwable that caused it.
     */
    @Override
    public void onError(Throwable error) {
        Log.e("PostalCodeCache", "Error occured while adding CSV data into PostalCodeCache", error);
    }
}
