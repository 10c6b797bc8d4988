package io.jalrivik.basic.activity;

import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;

class CheckoutRetryClickListener2 implements View.OnClickListener {
    final CheckoutSuccessActivity.DraftPointsObserver owner;

    CheckoutRetryClickListener2(CheckoutSuccessActivity.DraftPointsObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Retry getting rewards
        owner.activity.pointsRetryLayout.setVisibility(View.GONE);
        // Hides the retry view and shows loading before requesting reward points again.
        // AwardPointsObserver handles the result.
        owner.activity.rewardsLoadingLayout.setVisibility(View.VISIBLE);
        owner.activity.rewardsService.awardPointsForSale(owner.activity.orderTrxId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(owner.activity.new AwardPointsObserver());
    }
}
