/*
 * Opens the eligible-rewards dialog and starts loading rewards for the cart subtotal. The list
 * container and list view are stored on the fragment, so RewardsListObserver and
 * RewardsItemClickListener can reach them later. The confirm and close buttons get
 * ConfirmRewardsListener and CloseRewardsDialogListener. Both hold this listener, which is how
 * they reach the fragment.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.CartQuoteResponse;

class ShowRewardsDialogListener implements View.OnClickListener {

    final OrderSummaryFragment parent;
    final CartQuoteResponse response;

    ShowRewardsDialogListener(OrderSummaryFragment parent, CartQuoteResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(parent.getContext());
        LayoutInflater inflater = parent.getActivity().getLayoutInflater();
        View convertView = inflater.inflate(R.layout.activity_checkout_eligible_rewards_dialog_box, null);
        builder.setView(convertView);
        final AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

        parent.rewardsContainer = (LinearLayout) convertView.findViewById(R.id.eligibleRewardsFetchingLayout);
        // The fetching layout is shown and the list hidden until the rewards arrive.
        parent.rewardsContainer.setVisibility(View.VISIBLE);

        parent.rewardsListView = (ListView) convertView.findViewById(R.id.eligibleRewardsList);
        parent.rewardsListView.setVisibility(View.GONE);


        Button confirmRewardsBtn = (Button) convertView.findViewById(R.id.confirmRewardsButton);
        confirmRewardsBtn.setOnClickListener(new ConfirmRewardsListener(this, dialog));


        LinearLayout closeDialogBtn = (LinearLayout) convertView.findViewById(R.id.closeDialogBtn);
        closeDialogBtn.setOnClickListener(new CloseRewardsDialogListener(this, dialog));


        // The dialog is shown before the fetch starts, so the fetching layout is on screen while
        // the request runs.
        dialog.show();


        // Rewards are requested for the subtotal on the io scheduler and delivered on the main
        // thread to a new RewardsListObserver.
        parent.rewardsService.fetchRewardsByAmount(response.getSubTotalAmount())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parent.new RewardsListObserver());
    }
}
