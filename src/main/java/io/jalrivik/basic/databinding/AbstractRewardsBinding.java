/*
 * Exposes ten views of a rewards screen as public final fields. These are a content area, an
 * empty-state layout, a fetching layout with its message image, texts and progress circle, a
 * manual-adding area with a button, and a RecyclerView. A subclass maps and casts them, and the
 * protected constructor initialises ViewDataBinding and then stores each view once.
 */
package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.util.widget.RalewayTextView;

public abstract class AbstractRewardsBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final LinearLayout emptyRewardsLayout;
    public final LinearLayout fetchingRewardsLayout;
    public final Button forgotRewardRedeemButton;
    public final LinearLayout manualRewardsAdding;
    public final ImageView messageImage;
    /**
     * messageMainText is the app's RalewayTextView while messageSubText is a plain TextView, so
     * the two cannot be swapped without a type change here.
     */
    public final RalewayTextView messageMainText;
    public final TextView messageSubText;
    public final ProgressBar progressCircle;
    public final RecyclerView rewardsViewPagerRecyclerView;

    /**
     * Views must arrive in this parameter order. The four LinearLayouts share a type, so a
     * misordered call would compile yet fill the wrong fields.
     */
    protected AbstractRewardsBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout contentLayout
        , LinearLayout emptyRewardsLayout
        , LinearLayout fetchingRewardsLayout
        , Button forgotRewardRedeemButton
        , LinearLayout manualRewardsAdding
        , ImageView messageImage
        , RalewayTextView messageMainText
        , TextView messageSubText
        , ProgressBar progressCircle
        , RecyclerView rewardsViewPagerRecyclerView
) {
        super(bindingComponent, root, localFieldCount);
                this.contentLayout = contentLayout;
                this.emptyRewardsLayout = emptyRewardsLayout;
                this.fetchingRewardsLayout = fetchingRewardsLayout;
                this.forgotRewardRedeemButton = forgotRewardRedeemButton;
                this.manualRewardsAdding = manualRewardsAdding;
                this.messageImage = messageImage;
                this.messageMainText = messageMainText;
                this.messageSubText = messageSubText;
                this.progressCircle = progressCircle;
                this.rewardsViewPagerRecyclerView = rewardsViewPagerRecyclerView;
    }
}
