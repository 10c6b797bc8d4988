/*
 * Handles a tap on a row of the rewards list. Only one reward can be selected at a time. Tapping
 * the reward already selected clears it. Tapping another one makes it the only entry in the
 * fragment's redeemableRewards and rewardsSelection. The list adapter is then rebuilt so the
 * highlight follows the selection.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;
import android.widget.AdapterView;

import com.annimon.stream.Stream;

import io.jalrivik.basic.adapter.RewardsListAdapter;
import io.jalrivik.basic.adapter.RewardsRule;
import io.jalrivik.basic.rest.domain.RewardsCampaign;
import io.jalrivik.basic.rest.request.RedeemableRewards;
import io.jalrivik.basic.rest.response.RewardsListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RewardsItemClickListener implements AdapterView.OnItemClickListener {

    final OrderSummaryFragment.RewardsListObserver parent;
    final RewardsListResponse response;

    RewardsItemClickListener(OrderSummaryFragment.RewardsListObserver parent, RewardsListResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        RewardsListAdapter rewardsListAdapter;
        // The tapped position indexes the response's rewards list directly, so the adapter must
        // show that list in the same order.
        RewardsCampaign selectedRule = response.getRewardsList().get(position);

        // Tapping the already selected reward clears the selection
        if (Stream.ofNullable(parent.fragment.redeemableRewards)
                .anyMatch(value -> value.getRewardsId().equals(selectedRule.getRuleId()))) {

            // A null selected id builds the adapter with nothing highlighted.
            rewardsListAdapter = new RewardsListAdapter(response.getRewardsList(),
                    parent.fragment.getActivity(), null);
            parent.fragment.redeemableRewards.clear();
            parent.fragment.rewardsSelection.setRules(Collections.emptyList());
        } else {
            rewardsListAdapter = new RewardsListAdapter(response.getRewardsList(),
                    parent.fragment.getActivity(),
                    response.getRewardsList().get(position).getRuleId());

            RedeemableRewards redeemableRewards = new RedeemableRewards();
            redeemableRewards.setRewardsId(response.getRewardsList().get(position).getRuleId());
            redeemableRewards.setThirdPartyExternalId(response.getRewardsList().get(position).getExternalThirdPartyId());
            // The list is cleared before the add, so it never holds more than one reward.
            parent.fragment.redeemableRewards.clear();
            parent.fragment.redeemableRewards.add(redeemableRewards);

            // The rule mirrors the tapped campaign: its id, name, minimum order amount and rule
            // type.
            RewardsRule rule = new RewardsRule();
            rule.setId(response.getRewardsList().get(position).getRuleId().longValue());
            rule.setName(response.getRewardsList().get(position).getRuleName());

            // A value is set only for amount-based discount rules that carry discount data; other
            // rule types keep the rule's default value.
            if (response.getRewardsList().get(position).getRewardsRuleType().equals(RewardsCampaign.RewardsRuleType.AMOUNT_BASED_DISCOUNT_RULE)
                    && response.getRewardsList().get(position).getDiscountRuleData() != null) {
                rule.setValue(response.getRewardsList().get(position).getDiscountRuleData().getAmount());
            }

            rule.setThreshold(response.getRewardsList().get(position).getMinimumOrderAmount());
            // The description holds the external third-party id, which CloseRewardsDialogListener
            // reads back when it rebuilds redeemableRewards.
            rule.setDescription(response.getRewardsList().get(position).getExternalThirdPartyId());
            rule.setRuleType(response.getRewardsList().get(position).getRewardsRuleType());

            List<RewardsRule> rules = new ArrayList<>();
            rules.add(rule);
            parent.fragment.rewardsSelection.setRules(rules);
        }

        // The adapter is replaced rather than updated, so the new highlight shows right away.
        parent.fragment.rewardsListView.setAdapter(rewardsListAdapter);
    }
}
