/*
 * Lists rewards campaigns with each one's name and points cost, and picks which buttons to show
 * from the user's points and whether the campaign's rule is currently reserved. Reserved rules are
 * read from ContextHelper storage on each bind and written by redeemCampaign. redeemCampaign
 * stores a one-rule list, updates the tapped row, then installs a fresh adapter on the same
 * RecyclerView and scrolls back to that row, so every row rebinds against the new reservation.
 * Taps are handled by listener objects built with this adapter and the row's views.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.annimon.stream.Stream;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.RewardsCampaign;
import io.jalrivik.basic.util.ContextHelper;

import java.util.ArrayList;
import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.RewardsViewHolder> {
    private List<RewardsCampaign> campaigns;
    Activity activity;
    /**
     * The points balance is fixed for the adapter's life; redeemCampaign passes the same value to
     * the replacement adapter.
     */
    private int points;
    /**
     * Starts empty, is replaced on each bind when storage has a saved value, and has its rule list
     * overwritten by redeemCampaign.
     */
    private RewardsRuleList rules = new RewardsRuleList();
    private RecyclerView recyclerView;

    public static class RewardsViewHolder extends RecyclerView.ViewHolder {

        public RewardsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public RewardsAdapter(List<RewardsCampaign> campaigns, Activity activity, int points, RecyclerView
            recyclerView) {
        this.campaigns = campaigns;
        this.activity = activity;
        this.points = points;
        this.recyclerView = recyclerView;
    }

    /**
     * Builds a rule from the campaign and saves it as the only reserved rule, replacing any
     * earlier one. The rule value is set only for an amount-based discount rule that has discount
     * data. The threshold comes from the minimum order amount, and the description holds the
     * external third-party id.
     */
    final void redeemCampaign(RewardsCampaign campaign, Button redeemNow, Button redeemLater,
                              AlertDialog redeemDialog, TextView currentlyAppliedText,
                              int index) {
        RewardsRule rule = new RewardsRule();
        rule.setId(campaign.getRuleId());
        rule.setName(campaign.getRuleName());
        if (campaign.getRewardsRuleType().name().equalsIgnoreCase(RewardsCampaign.RewardsRuleType
                .AMOUNT_BASED_DISCOUNT_RULE.name()) && campaign.getDiscountRuleData() != null) {
            rule.setValue(campaign.getDiscountRuleData().getAmount());
        }
        rule.setThreshold(campaign.getMinimumOrderAmount());
        rule.setDescription(campaign.getExternalThirdPartyId());
        rule.setRuleType(campaign.getRewardsRuleType());
        List<RewardsRule> newRule = new ArrayList<>();
        newRule.add(rule);
        rules.setRules(newRule);
        if (rules.getRules() == null || rules.getRules().isEmpty()) {
            ContextHelper.clearReservedRewards(activity);
        } else {
            ContextHelper.saveReservedRewards(activity, rules);
        }
        // The tapped row is updated directly before the adapter swap, so it shows the applied
        // state even before the rebind.
        redeemNow.setVisibility(View.GONE);
        redeemLater.setVisibility(View.VISIBLE);
        currentlyAppliedText.setVisibility(View.VISIBLE);
        // A new adapter over the same campaigns and points forces every row to rebind and read the
        // reservation just saved. Scrolling to the index keeps the tapped row in view.
        RewardsAdapter rewardsAdapter = new RewardsAdapter(campaigns, activity,
                points, recyclerView);
        recyclerView.setAdapter(rewardsAdapter);
        recyclerView.scrollToPosition(index);
        redeemDialog.dismiss();
    }

    @Override
    public void onBindViewHolder(RewardsViewHolder holder, final int position) {
        // Reading storage on each bind lets rows pick up reservations saved since this adapter was
        // created.
        if (ContextHelper.getReservedRewards(activity) != null) {
            rules = ContextHelper.getReservedRewards(activity);
        }
        final RewardsCampaign campaign = campaigns.get(position);
        TextView campaignCaption = holder.itemView.findViewById(R.id.rewardsCaption);
        TextView pointsTag = holder.itemView.findViewById(R.id.rewardsPoints);

        campaignCaption.setText(campaign.getRuleName());

        pointsTag.setText(String.format(activity.getResources().getString
                (R.string.rewards_page_points_detail), String.valueOf(campaign.getPoints())));
        final Button redeemNowBtn = holder.itemView.findViewById(R.id.redeemNowBtn);
        final Button pointsMoreBtn = holder.itemView.findViewById(R.id.pointsMoreBtn);
        final Button redeemLaterBtn = holder.itemView.findViewById(R.id.cancelRedeemLaterBtn);
        final TextView currentlyApplied = holder.itemView.findViewById(R.id.currentlyAppliedToCart);
        FloatingActionButton activeNow = holder.itemView.findViewById(R.id.activeRewards);
        FloatingActionButton redeemNow = holder.itemView.findViewById(R.id.disabledRewards);
        // True when any reserved rule's id equals this campaign's rule id; a null rule list yields
        // an empty stream and so false.
        boolean alreadyRedeemed = Stream.ofNullable(rules.getRules()).anyMatch(r -> r.getId() == campaign.getRuleId());
        // Without enough points, only the points-more button is shown, with the shortfall both as
        // the count that picks the plural form and as its value. Example: cost 500 and balance 320
        // give 180.
        if (points < campaign.getPoints()) {
            pointsMoreBtn.setVisibility(View.VISIBLE);
            redeemNowBtn.setVisibility(View.GONE);
            redeemLaterBtn.setVisibility(View.GONE);
            currentlyApplied.setVisibility(View.GONE);
            int pointsRequired = campaign.getPoints() - points;
            pointsMoreBtn.setText(activity.getResources()
                    .getQuantityString(R.plurals.rewards_points_more_btn_text,
                            pointsRequired,
                            pointsRequired));
            activeNow.show();
            redeemNow.hide();
        } else {
            // With enough points, a reserved campaign shows the applied text and cancel button,
            // and any other campaign shows redeem-now.
            if (alreadyRedeemed) {
                currentlyApplied.setVisibility(View.VISIBLE);
                redeemLaterBtn.setVisibility(View.VISIBLE);
                redeemNowBtn.setVisibility(View.GONE);
                pointsMoreBtn.setVisibility(View.GONE);
            } else {
                redeemNowBtn.setVisibility(View.VISIBLE);
                redeemLaterBtn.setVisibility(View.GONE);
                pointsMoreBtn.setVisibility(View.GONE);
                currentlyApplied.setVisibility(View.GONE);
            }
            pointsMoreBtn.setVisibility(View.GONE);
            activeNow.hide();
            redeemNow.show();
        }
        // Both listeners are rebuilt on each bind with this row's views; the redeem listener also
        // gets the campaign and position, which redeemCampaign uses to scroll back.
        redeemLaterBtn.setOnClickListener(new CancelRedeemClickListener(this, redeemNowBtn,
                redeemLaterBtn, currentlyApplied));
        redeemNowBtn.setOnClickListener(new RewardsClickListener(this, campaign, redeemNowBtn,
                redeemLaterBtn, currentlyApplied, position));
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    @Override
    public RewardsAdapter.RewardsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rewards_item, parent, false);

        RewardsAdapter.RewardsViewHolder vh = new RewardsAdapter.RewardsViewHolder(v);
        return vh;
    }
}
