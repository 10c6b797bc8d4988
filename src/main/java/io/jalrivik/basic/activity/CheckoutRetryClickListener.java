/*
 * Retries awarding points for a checkout: a click hides the retry layout, shows the rewards
 * loading layout and requests awardPointsForSale again for the same orderTrxId, on the io
 * scheduler with results on the main thread.
 */
package io.jalrivik.basic.activity;

import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

class CheckoutRetryClickListener implements View.OnClickListener {

    final CheckoutSuccessActivity.AwardPointsObserver owner;

    CheckoutRetryClickListener(CheckoutSuccessActivity.AwardPointsObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.pointsRetryLayout.setVisibility(View.GONE);
        owner.activity.rewardsLoadingLayout.setVisibility(View.VISIBLE);
        // Creates a fresh AwardPointsObserver from the activity instead of reusing owner, so each
        // attempt gets its own observer.
        owner.activity.rewardsService.awardPointsForSale(owner.activity.orderTrxId)
                                  .subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(owner.activity.new AwardPointsObserver());
    }

}
