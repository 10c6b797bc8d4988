package io.jalrivik.basic.util.callback;

/**
 * Callback for Realm Transaction status
 */
public interface RealmUpdateListener {
    /**
     * Called from the success lambda of saveBusinessCategories.
     */
    void onSuccess();

    /**
     * Receives no error; the caller only logs its message.
     */
    void onError();
}
