/*
 * Receives the card-on-file management link for AppSettingsFragment. On success, it hides the
 * progress layout and hands the link to openCofRemoval. On failure, it logs the error, hides the
 * progress layout and passes the error to handleCardError. Its subscription goes into the owner's
 * disposables, so the owner can cancel it.
 */
package io.jalrivik.basic.cart;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import io.jalrivik.basic.rest.response.CofManagementLinkResponse;

class CofRemovalObserver implements SingleObserver<CofManagementLinkResponse> {

    final AppSettingsFragment owner;
    final FrameLayout progressLayout;

    CofRemovalObserver(AppSettingsFragment owner, FrameLayout progressLayout) {
        this.owner = owner;
        this.progressLayout = progressLayout;
    }

    @Override
    public void onSuccess(CofManagementLinkResponse cofManagementLinkResponse) {
        Log.d(AppSettingsFragment.logTag, "Cof Removal Url : " + cofManagementLinkResponse.getManageUrl());
        progressLayout.setVisibility(View.GONE);
        owner.openCofRemoval(cofManagementLinkResponse.getManageUrl());
    }

    @Override
    public void onError(Throwable error) {
        Log.e(AppSettingsFragment.logTag, "An error occurred while getting cof management link", error);
        progressLayout.setVisibility(View.GONE);
        owner.handleCardError(error);
    }

    @Override
    public void onSubscribe(Disposable d) {
        owner.disposables.add(d);
    }
}
