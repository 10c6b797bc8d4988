/*
 * Observer for a user-details request made by AppSettingsFragment. On success it ignores the user
 * it receives and reloads the owner's session account from ContextHelper. On failure it only logs,
 * and its subscription joins the owner's disposables.
 */
package io.jalrivik.basic.cart;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.util.ContextHelper;

class UserDetailsObserver implements SingleObserver<ConsumerUserEntry> {

    final AppSettingsFragment owner;

    UserDetailsObserver(AppSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ConsumerUserEntry user) {
        owner.sessionAccount = ContextHelper.getSessionAccount(owner.getContext());
    }

    @Override
    public void onError(Throwable error) {
        Log.e(AppSettingsFragment.logTag, "An error occured while getting user details", error);
    }

    @Override
    public void onSubscribe(Disposable d) {
        owner.disposables.add(d);
    }
}
