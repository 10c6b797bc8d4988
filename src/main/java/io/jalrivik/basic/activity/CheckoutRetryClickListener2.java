package io.jalrivik.basic.activity;

import android.view.View;

import e.a.a.b.b_2;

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
        // PaymentObserver handles the result.
        owner.activity.rewardsLoadingLayout.setVisibility(View.VISIBLE);
        owner.activity.orderService.getRewardPoints(owner.activity.orderTrxId).b(e.a.g.b_2.a()).a(b_2.a()).a(owner.activity.new PaymentObserver());
    }
}
