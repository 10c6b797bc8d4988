/*
 * Retries awarding points for the order when the retry button is pressed. It hides the retry row,
 * shows the loading row and subscribes a fresh AwardPointsObserver, which swaps both rows again
 * with the outcome.
 */
package io.jalrivik.basic.activity;

import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;

class AwardPointsRetryListener implements View.OnClickListener {
  final CheckoutSuccessActivity.AwardPointsObserver observer;

  AwardPointsRetryListener(CheckoutSuccessActivity.AwardPointsObserver observer) {
    this.observer = observer;
  }

  @Override
  public void onClick(View v) {
    observer.owner.pointsRetryLayout.setVisibility(View.GONE);
    observer.owner.rewardsLoadingLayout.setVisibility(View.VISIBLE);
    // The request runs on the io scheduler and delivers on the main thread, because the observer's
    // callbacks change views.
    observer.owner.rewardsService.awardPointsForSale(observer.owner.orderTrxId)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer.owner.new AwardPointsObserver());
  }
}
