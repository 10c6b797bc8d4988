/*
 * Click handler for the enroll button. It replaces the button with a loading layout, then requests
 * a new rewards customer on the io scheduler and delivers the result to the fragment's
 * CreateCustomerObserver on the main thread.
 */
package io.jalrivik.basic.cart;

import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class SignUpClickListener implements android.view.View.OnClickListener {
    final RewardsFragment2.CustomerPointsObserver owner;

    SignUpClickListener(RewardsFragment2.CustomerPointsObserver customerPointsObserver) {
        owner = customerPointsObserver;
    }

    @Override
    public void onClick(View v) {

        // Hiding the button first stops a second create request from being sent while one is
        // running.
        owner.fragment.binding.enrollNowButton.setVisibility(View.GONE);
        owner.fragment.binding.fivestarsLoadingLayout.setVisibility(View.VISIBLE);
        owner.fragment.binding.fivestarsLoadingLayout.setEnabled(false);

        // CreateCustomerObserver is an inner class, so the outer fragment instance must qualify
        // the new.
        owner.fragment.rewardsService.createRewardsCustomer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(owner.fragment.new CreateCustomerObserver());
    }
}
