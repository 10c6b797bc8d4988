/*
 * Shows the signed-in user's rewards campaigns together with a cart fab and an item-count badge.
 * onCreateView inflates the data-bound layout and then does one of two things. It either starts
 * GetRewardsTask, whose RewardsFetchCallback fills the binding when results arrive, or sends a
 * signed-out user to sign-in. Campaign lists carry a CartBadgeRefreshListener so that changes
 * there refresh the badge, which onResume also refreshes. The fab and badge fields are cleared in
 * onDestroyView so that later badge updates do nothing.
 */
package io.jalrivik.basic.cart;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.rewards.redeem.CampaignPagerAdapter;
import io.jalrivik.basic.stamp.reward.GetRewardsTask;
import io.jalrivik.basic.databinding.AbstractRewardsBinding;
import io.jalrivik.basic.rest.response.RewardsResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.OrderConfigKey;
import io.jalrivik.basic.util.OrderHeadConfigChecker;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.Rewards.RewardsHelper;

public class RewardsFragment extends Fragment {

    String userToken;
    /**
     * Fallback symbol until onCreateView replaces it with ContextHelper's currency symbol; it is
     * passed to each CampaignPagerAdapter.
     */
    String currencySymbol = "$";

    /**
     * These view fields hold the views of this instance's current view, and are cleared when that
     * view is destroyed.
     */
    private FloatingActionButton rewardsCartFab;
    private TextView cartItemCount;
    private OrderHeadConfigChecker rewardsFeatures = new OrderHeadConfigChecker();
    /**
     * RewardsFetchCallback reads this binding directly to switch between the fetching, content,
     * empty and error states.
     */
    AbstractRewardsBinding binding;

    /**
     * Converts the response with RewardsHelper and installs a new CampaignPagerAdapter on the
     * given RecyclerView.
     */
    final void showRewardsList(
            RecyclerView recyclerView,
            RewardsResponse response) {
        recyclerView.setAdapter(new CampaignPagerAdapter(
                new RewardsHelper(getActivity()).prepRewardsResponseForViewPagerList(response),
                getActivity(),
                currencySymbol, new CartBadgeRefreshListener(RewardsFragment.this)));
    }

    public static RewardsFragment newInstance() {
        RewardsFragment fragment = new RewardsFragment();
        return fragment;
    }

    /**
     * Opens SignInActivity with the MY_REWARDS navigation extra and, unlike the cart's redirect,
     * does not finish the current activity.
     */
    private void launchSignIn() {
        Intent intent = new Intent(getActivity(), SignInActivity.class);
        intent.putExtra("SIGN_IN_ACTIVITY_FRAG_INTENT", ContextHelper.NavigationItem.MY_REWARDS.toString());
        startActivity(intent);
    }

    /**
     * The null check makes this a no-op once onDestroyView has run. Otherwise a count of 0 hides
     * both the fab and the badge, and a count of 3 shows the fab with "3".
     */
    final void updateCartBadge() {
        if (rewardsCartFab != null) {


            int itemCount = CartHelper.getItemCount(getContext());
            if (itemCount == 0) {
                rewardsCartFab.setVisibility(View.GONE);
                cartItemCount.setVisibility(View.GONE);
            } else {
                rewardsCartFab.setVisibility(View.VISIBLE);
                cartItemCount.setText(String.valueOf(itemCount));
                cartItemCount.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        currencySymbol = ContextHelper.getCurrencySymbol(getContext());
        binding = DataBindingUtil.inflate(inflater,
                R.layout.my_rewards_main_view, container, false);

        userToken = ContextHelper.getUserToken(getActivity());
        // A signed-in user sees the fetching layout while GetRewardsTask runs. The manual rewards
        // section is shown only when the REWARDS_MANUAL_AUTO_SYNC_ENABLED config is enabled.
        if (!userToken.isEmpty()) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.fetchingRewardsLayout.setVisibility(View.VISIBLE);
            if (rewardsFeatures.isConfigEnabled(OrderConfigKey.REWARDS_MANUAL_AUTO_SYNC_ENABLED,
                    BusinessHelper.getBusinessInfo(getActivity()))) {
                binding.manualRewardsAdding.setVisibility(View.VISIBLE);
            } else {
                binding.manualRewardsAdding.setVisibility(View.GONE);
            }
            binding.forgotRewardRedeemButton.setOnClickListener(new RewardsActionClickListener(RewardsFragment.this));
            new GetRewardsTask(
                    getActivity(),
                    ContextHelper.getBusinessPreferredStore(getActivity()),
                    userToken,
                    new RewardsFetchCallback(RewardsFragment.this)
            ).execute("");
        } else {
            // A signed-out user is sent to sign-in, but the view is still built and returned with
            // its cart fab wired below.
            launchSignIn();
        }
        // These fields are assigned only after the task starts; until then updateCartBadge skips
        // its work because rewardsCartFab is null.
        rewardsCartFab = binding.getRoot().findViewById(R.id.cartActionFab);
        cartItemCount = binding.getRoot().findViewById(R.id.cartItemCount);
        rewardsCartFab.setOnClickListener(new CartFabClickListener(RewardsFragment.this));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_my_rewards);
        // Refreshes the badge on each resume so cart edits made elsewhere show up here.
        updateCartBadge();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rewardsCartFab = null;
        cartItemCount = null;
    }
}
