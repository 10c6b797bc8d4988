/*
 * Exposes fifteen views of a stamp card layout as public final fields, among them banner and
 * reward images, several texts, redeem and cancel buttons, and two TubeSpeedometer gauges from the
 * speedviewlib library. A subclass maps the layout and passes the cast views to the protected
 * constructor. That constructor sets up ViewDataBinding with the component, root and local field
 * count and then assigns each field once.
 */
package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.anastr.speedviewlib.TubeSpeedometer;

public abstract class AbstractStampCardBinding extends ViewDataBinding {

    public final Button cancelRedeemButton;
    public final LinearLayout progressCircleArea;
    public final Button redeemButton;
    public final TextView redeemProcessingText;
    public final RelativeLayout redeemableIndicatorLayout;
    public final ImageView rewardImageView;
    /**
     * The root here is a LinearLayout and is passed in with the other views, so subclasses use
     * this inherited field for it.
     */
    public final LinearLayout rootLayout;
    public final TextView stampBottomText;
    public final ImageView stampCardBannerImage;
    public final TextView stampCardCountWithMilestone;
    public final TextView stampCardRewardTitle;
    public final TextView stampCardTopText;
    /**
     * tubeMeterCompletedRewards and tubeMeterPartialReward have the same type, so only their
     * constructor position tells them apart.
     */
    public final TubeSpeedometer tubeMeterCompletedRewards;
    public final RelativeLayout tubeMeterLayout;
    public final TubeSpeedometer tubeMeterPartialReward;

    /**
     * Parameter order is the contract with subclasses. Two Buttons, two ImageViews and five
     * TextViews share types, so misordered arguments would compile but bind the wrong views.
     */
    protected AbstractStampCardBinding(Object bindingComponent, View root, int localFieldCount
        , Button cancelRedeemButton
        , LinearLayout progressCircleArea
        , Button redeemButton
        , TextView redeemProcessingText
        , RelativeLayout redeemableIndicatorLayout
        , ImageView rewardImageView
        , LinearLayout rootLayout
        , TextView stampBottomText
        , ImageView stampCardBannerImage
        , TextView stampCardCountWithMilestone
        , TextView stampCardRewardTitle
        , TextView stampCardTopText
        , TubeSpeedometer tubeMeterCompletedRewards
        , RelativeLayout tubeMeterLayout
        , TubeSpeedometer tubeMeterPartialReward
) {
        super(bindingComponent, root, localFieldCount);
                this.cancelRedeemButton = cancelRedeemButton;
                this.progressCircleArea = progressCircleArea;
                this.redeemButton = redeemButton;
                this.redeemProcessingText = redeemProcessingText;
                this.redeemableIndicatorLayout = redeemableIndicatorLayout;
                this.rewardImageView = rewardImageView;
                this.rootLayout = rootLayout;
                this.stampBottomText = stampBottomText;
                this.stampCardBannerImage = stampCardBannerImage;
                this.stampCardCountWithMilestone = stampCardCountWithMilestone;
                this.stampCardRewardTitle = stampCardRewardTitle;
                this.stampCardTopText = stampCardTopText;
                this.tubeMeterCompletedRewards = tubeMeterCompletedRewards;
                this.tubeMeterLayout = tubeMeterLayout;
                this.tubeMeterPartialReward = tubeMeterPartialReward;
    }
}
