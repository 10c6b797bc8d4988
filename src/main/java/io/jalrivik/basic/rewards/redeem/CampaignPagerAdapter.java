package io.jalrivik.basic.rewards.redeem;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.applova.clermont.app.R;
import io.jalrivik.basic.util.helper.dao.RewardsViewPagerListView;
import io.jalrivik.basic.util.helper.dao.rewards.CampaignViewSwiper;
import io.jalrivik.basic.util.widget.ZoomOutTransformation;

import java.util.HashMap;

/**
 * One row per campaign, each holding a ViewPager of stamp cards. The page shown in each row is
 * kept across recycling.
 */
public class CampaignPagerAdapter
        extends RecyclerView.Adapter<CampaignPagerAdapter.CampaignViewHolder> {

    RewardsViewPagerListView rewardsList;
    Context context;
    private ChangeListener listener;
    private String cartKey;
    /**
     * Last page shown, stored under the value of holder.getAdapterPosition() at recycle time and looked up by bind
     * position.
     */
    private HashMap<Integer, Integer> pagePositions = new HashMap<>();

    /**
     * Adapter for Loyalty/Reward Campaigns
     * @param rewardsList {@link RewardsViewPagerListView}
     * @param context Context
     * @param key key passed on to the stamp card adapter
     * @param listener {@link ChangeListener}
     */
    public CampaignPagerAdapter(RewardsViewPagerListView rewardsList,
            Context context, String key, ChangeListener listener) {
        this.rewardsList = rewardsList;
        this.context = context;
        this.cartKey = key;
        this.listener = listener;
    }

    /**
     * Create the Adapter for Stamp Cards in {@link ViewPager}
     * @param viewSwiper {@link CampaignViewSwiper}
     * @param holder {@link CampaignViewHolder}
     * @param position position of StampCards in the {@link ViewPager}
     */
    private void bindStampCards(CampaignViewSwiper viewSwiper,
            CampaignPagerAdapter.CampaignViewHolder holder, int position) {
        StampCardAdapter adapter = new StampCardAdapter(this.listener, viewSwiper.getStampCardViews(), context,
                this.cartKey);
        // true makes the ViewPager draw its pages in reverse order for the zoom-out
        // transformation.
        holder.viewPager.setPageTransformer(true, new ZoomOutTransformation());
        holder.viewPager.setAdapter(adapter);
        // The tabs are linked to the pager only when there is more than one card.
        if (adapter.getCount() > 1) {
            holder.tabIndicator.setupWithViewPager(holder.viewPager, true);
        }
        // restore the page shown before the view was recycled
        if (this.pagePositions.containsKey(position)) {
            // A row never recycled before opens on the first page of the new adapter.
            holder.viewPager.setCurrentItem(this.pagePositions.get(position));
        }
    }

    @Override
    public void onViewRecycled(CampaignViewHolder holder) {
        // Saved before super so the value is the page the pager was showing.
        this.pagePositions.put(holder.getAdapterPosition(), holder.viewPager.getCurrentItem());
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(CampaignViewHolder holder, int position) {
        CampaignViewSwiper viewSwiper = this.rewardsList.getCampaignViews().get(position);
        bindStampCards(viewSwiper, holder, position);
    }

    @Override
    public int getItemCount() {
        return this.rewardsList.getCampaignViews().size();
    }

    @Override
    public CampaignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.my_rewards_list_view_item, parent, false);
        return new CampaignViewHolder(view);
    }


    public class CampaignViewHolder extends RecyclerView.ViewHolder {
        ViewPager viewPager;
        TabLayout tabIndicator;

        public CampaignViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.rewardsStatCardViewPager);
            tabIndicator = (TabLayout) itemView.findViewById(R.id.indicator);
        }
    }
}
