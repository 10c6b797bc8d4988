/*
 * Handles the result of the rewards fetch started by RewardsFragment and switches that fragment's
 * bound layouts to match. A RewardsResponse with campaigns shows the content and the list, and one
 * with no campaigns shows the empty state. Any other result, including null, hides the progress
 * circle and shows an error message instead.
 */
package io.jalrivik.basic.cart;

import android.view.View;

import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.response.RewardsResponse;

class RewardsFetchCallback implements TaskCallback {
    final RewardsFragment rewardsFragment;

    RewardsFetchCallback(RewardsFragment rewardsFragment) {
        this.rewardsFragment = rewardsFragment;
    }

    @Override
    public void onTaskCompleted(
            Object result
    ) {
        if (result instanceof RewardsResponse) {
            RewardsResponse rewardsResponse = (RewardsResponse) result;
            // Both success branches hide the fetching layout. Only a non-empty campaign list makes
            // contentLayout visible again after onCreateView hid it before the fetch.
            if (rewardsResponse.getCampaigns().size() > 0) {
                rewardsFragment.binding.contentLayout.setVisibility(View.VISIBLE);
                rewardsFragment.binding.fetchingRewardsLayout.setVisibility(View.GONE);
                rewardsFragment.showRewardsList(
                        rewardsFragment.binding.rewardsViewPagerRecyclerView,
                        rewardsResponse
                );
            } else {
                rewardsFragment.binding.emptyRewardsLayout.setVisibility(View.VISIBLE);
                rewardsFragment.binding.fetchingRewardsLayout.setVisibility(View.GONE);
            }
        } else {
            rewardsFragment.binding.progressCircle.setVisibility(View.GONE);
            rewardsFragment.binding.messageImage.setVisibility(View.VISIBLE);
            rewardsFragment.binding.messageMainText.setText(
                    "Oops! There was a problem while fetching your rewards."
            );
            rewardsFragment.binding.messageSubText.setText("Please try again in while");
        }
    }
}
