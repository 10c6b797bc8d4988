/*
 * Gives a points-and-rewards screen typed, direct access to twenty-four of its views through
 * public final fields. A concrete subclass maps the layout, casts each view and passes them all to
 * the protected constructor. That constructor first hands the binding component, root view and
 * local field count to ViewDataBinding, then stores each view exactly once. Callers then read
 * views such as the consent check box or the progress indicators from these fields instead of
 * searching the view tree.
 */
package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.jalrivik.basic.util.widget.RalewayTextView;

/**
 * Abstract so that a subclass supplies the ViewDataBinding overrides and the mapping from layout
 * positions to these fields.
 */
public abstract class AbstractPointsRewardsBinding extends ViewDataBinding {

    public final RecyclerView availableRewardsItem;
    public final LinearLayout availableRewardsList;
    public final Button enrollNowButton;
    public final FrameLayout enrollNowLayout;
    public final LinearLayout fetchingRewardsLayout;
    public final LinearLayout fivestarsLoadingLayout;
    public final LinearLayout fivestarsPointsLayout;
    public final RalewayTextView fivestarsPointsText;
    public final LinearLayout fivestarsTermsAndPolicyLayout;
    public final LinearLayout loadingRewardsList;
    public final ImageView messageImage;
    public final RalewayTextView messageMainText;
    public final TextView messageSubText;
    public final FrameLayout noRewardsLayout;
    public final LinearLayout pointContainer;
    public final LinearLayout pointsLayout;
    public final RalewayTextView pointsText;
    public final LinearLayout poweredByFivestars;
    public final ProgressBar progressBar;
    /**
     * progressBar and progressCircle share a type, so only their position in the constructor keeps
     * them apart.
     */
    public final ProgressBar progressCircle;
    public final CheckBox rewardsConsentSelectionCheckBox;
    public final RalewayTextView rewardsConsentText;
    /**
     * The root view is passed in like any other view, so a subclass reads its root through this
     * inherited field.
     */
    public final RelativeLayout rootLayout;
    public final LinearLayout rewardsV2ErrorView;

    /**
     * Arguments after localFieldCount are matched to fields purely by position. Swapping two of
     * the same type, such as any of the ten LinearLayouts, would still compile but store the wrong
     * view.
     */
    protected AbstractPointsRewardsBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView availableRewardsItem
        , LinearLayout availableRewardsList
        , Button enrollNowButton
        , FrameLayout enrollNowLayout
        , LinearLayout fetchingRewardsLayout
        , LinearLayout fivestarsLoadingLayout
        , LinearLayout fivestarsPointsLayout
        , RalewayTextView fivestarsPointsText
        , LinearLayout fivestarsTermsAndPolicyLayout
        , LinearLayout loadingRewardsList
        , ImageView messageImage
        , RalewayTextView messageMainText
        , TextView messageSubText
        , FrameLayout noRewardsLayout
        , LinearLayout pointContainer
        , LinearLayout pointsLayout
        , RalewayTextView pointsText
        , LinearLayout poweredByFivestars
        , ProgressBar progressBar
        , ProgressBar progressCircle
        , CheckBox rewardsConsentSelectionCheckBox
        , RalewayTextView rewardsConsentText
        , RelativeLayout rootLayout
        , LinearLayout rewardsV2ErrorView
) {
        // Java requires the superclass to be built before fields are set. Because every field is
        // final, this is the only place each can be assigned, and later code can rely on none of
        // them changing.
        super(bindingComponent, root, localFieldCount);
                this.availableRewardsItem = availableRewardsItem;
                this.availableRewardsList = availableRewardsList;
                this.enrollNowButton = enrollNowButton;
                this.enrollNowLayout = enrollNowLayout;
                this.fetchingRewardsLayout = fetchingRewardsLayout;
                this.fivestarsLoadingLayout = fivestarsLoadingLayout;
                this.fivestarsPointsLayout = fivestarsPointsLayout;
                this.fivestarsPointsText = fivestarsPointsText;
                this.fivestarsTermsAndPolicyLayout = fivestarsTermsAndPolicyLayout;
                this.loadingRewardsList = loadingRewardsList;
                this.messageImage = messageImage;
                this.messageMainText = messageMainText;
                this.messageSubText = messageSubText;
                this.noRewardsLayout = noRewardsLayout;
                this.pointContainer = pointContainer;
                this.pointsLayout = pointsLayout;
                this.pointsText = pointsText;
                this.poweredByFivestars = poweredByFivestars;
                this.progressBar = progressBar;
                this.progressCircle = progressCircle;
                this.rewardsConsentSelectionCheckBox = rewardsConsentSelectionCheckBox;
                this.rewardsConsentText = rewardsConsentText;
                this.rootLayout = rootLayout;
                this.rewardsV2ErrorView = rewardsV2ErrorView;
    }
}
