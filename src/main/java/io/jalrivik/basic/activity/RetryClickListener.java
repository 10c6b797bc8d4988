/*
 * Retry button for drafting reward points. It hides the retry layout, shows the loading layout,
 * and requests draftPointsForSale again for the order. The work runs on the RxJava IO scheduler,
 * and a new DraftPointsObserver receives the result on the Android main thread.
 */
package io.jalrivik.basic.activity;

import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;

class RetryClickListener implements View.OnClickListener {

  final CheckoutSuccessActivity.DraftPointsObserver host;

  RetryClickListener(CheckoutSuccessActivity.DraftPointsObserver draftPointsObserver) {
    this.host = draftPointsObserver;
  }

  @Override
  public void onClick(View view) {
    host.activity.pointsRetryLayout.setVisibility(View.GONE);
    host.activity.rewardsLoadingLayout.setVisibility(View.VISIBLE);

    CheckoutSuccessActivity activity = host.activity;
    activity.rewardsService.draftPointsForSale(activity.orderTrxId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(host.activity.new DraftPointsObserver());
  }
}
