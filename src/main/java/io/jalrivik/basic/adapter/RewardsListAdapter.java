/*
 * Lists reward campaigns as rows with the rule name and a minimum-order line, marking the campaign
 * whose rule id equals the given ruleId as already applied. It implements ListAdapter directly:
 * each position is its own view type, so a recycled view handed back is one built earlier for the
 * same position, which lets getView fill a row only when it is first inflated.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.RewardsCampaign;
import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

public class RewardsListAdapter implements ListAdapter {

    private List<RewardsCampaign> campaigns;
    private Activity activity;
    private Long ruleId;

    public RewardsListAdapter(List<RewardsCampaign> eligibleRewards, Activity activity, Long ruleId) {
        this.campaigns = eligibleRewards;
        this.activity = activity;
        this.ruleId = ruleId;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Registering an observer has no effect, so the list is not informed when the campaigns
     * change.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return campaigns.size();
    }

    /**
     * Returns the position itself, not the campaign.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardsCampaign campaign = campaigns.get(position);

        if (convertView == null) {
            // Inflated without a parent, so layout parameters on the item's root are not applied
            // to the row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.eligible_reward_item, null);

            // Views are looked up and bound only for a newly inflated row; see getItemViewType for
            // why reuse needs no rebinding. A null ruleId matches no campaign, so every row then
            // shows the add button.
            TextView itemName = convertView.findViewById(R.id.eligibleRewardsName);
            TextView minAmount = convertView.findViewById(R.id.eligibleRewardsMinimumOrderAmount);
            TextView addBtn = convertView.findViewById(R.id.addNowBtn);
            TextView removeBtn = convertView.findViewById(R.id.removeNowBtn);
            LinearLayout lowerLayout = convertView.findViewById(R.id.validTillOrderLayout);
            LinearLayout addedToCart = convertView.findViewById(R.id.addedToCartLayout);

            // if the rule is applied, the add button and the valid-till layout are hidden
            if (campaign.getRuleId().equals(ruleId)) {
                addBtn.setVisibility(View.GONE);
                removeBtn.setVisibility(View.VISIBLE);
                lowerLayout.setVisibility(View.GONE);
                addedToCart.setVisibility(View.VISIBLE);
            } else {
                // otherwise the add button and the valid-till layout are shown
                addBtn.setVisibility(View.VISIBLE);
                removeBtn.setVisibility(View.GONE);
                lowerLayout.setVisibility(View.VISIBLE);
                addedToCart.setVisibility(View.GONE);
            }

            itemName.setText(campaign.getRuleName());
            // The minimum order amount becomes a currency string placed into the resource's format
            // text, e.g. an amount of 10.0 passes "10.0" through formatAmount and formatCurrency
            // before substitution.
            minAmount.setText(String.format(activity.getResources().getString(R.string.eligible_rewards_item_valid_over_order_text),
                    String.valueOf(ContextHelper.formatCurrency(activity,
                            ContextHelper.formatAmount(String.valueOf(campaign.getMinimumOrderAmount())))))
            );
        }

        return convertView;
    }

    /**
     * One view type per position keeps a recycled row tied to the campaign it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Math.max keeps the count at least 1, which ListView requires, even when the list is empty.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, campaigns.size());
    }

    /**
     * Reports non-empty even with zero campaigns.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
