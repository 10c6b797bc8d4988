/*
 * Binds a points-and-rewards layout that has no data expressions. The public constructor maps the
 * view tree into twenty-four slots, and the private one casts each slot and hands it to
 * AbstractPointsRewardsBinding. A dirty flag records whether a binding pass is still due:
 * invalidateAll sets it and asks for a rebind, and executeBindings clears it.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.widget.RalewayTextView;

public class PointsRewardsBinding extends AbstractPointsRewardsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1;

    public PointsRewardsBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty-four slots cover the root at index 0 plus the twenty-three ids mapped in
        // sViewsWithIds. A new id with a higher index would need this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private PointsRewardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's field order, not index order. For example,
        // bindings[10], mapped from availableRewardsItem, is the first argument, and bindings[0],
        // the root, becomes rootLayout.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[10]
            , (LinearLayout) bindings[9]
            , (Button) bindings[22]
            , (FrameLayout) bindings[16]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[2]
            , (RalewayTextView) bindings[3]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[12]
            , (RalewayTextView) bindings[14]
            , (TextView) bindings[15]
            , (FrameLayout) bindings[7]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (RalewayTextView) bindings[6]
            , (LinearLayout) bindings[4]
            , (ProgressBar) bindings[21]
            , (ProgressBar) bindings[13]
            , (CheckBox) bindings[18]
            , (RalewayTextView) bindings[19]
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[23]
            );
        // rootLayout is the inherited field just filled from bindings[0]. Its mapping tag is
        // cleared, and setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
                setRootTag(root);

        // handler dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags =  1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings resets the flag, so after construction it remains
            // true until the first pass runs.
            return false
                    || dirtyFlags != 0
;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pointContainer, 1);
        sViewsWithIds.put(R.id.fivestarsPointsLayout, 2);
        sViewsWithIds.put(R.id.fivestarsPointsText, 3);
        sViewsWithIds.put(R.id.poweredByFivestars, 4);
        sViewsWithIds.put(R.id.pointsLayout, 5);
        sViewsWithIds.put(R.id.pointsText, 6);
        sViewsWithIds.put(R.id.noRewardsLayout, 7);
        sViewsWithIds.put(R.id.loadingRewardsList, 8);
        sViewsWithIds.put(R.id.availableRewardsList, 9);
        sViewsWithIds.put(R.id.availableRewardsItem, 10);
        sViewsWithIds.put(R.id.fetchingRewardsLayout, 11);
        sViewsWithIds.put(R.id.messageImage, 12);
        sViewsWithIds.put(R.id.progressCircle, 13);
        sViewsWithIds.put(R.id.messageMainText, 14);
        sViewsWithIds.put(R.id.messageSubText, 15);
        // The entrollNowLayout id feeds slot 16, which the constructor passes as enrollNowLayout;
        // likewise, entrollNowBtn at 22 becomes enrollNowButton.
        sViewsWithIds.put(R.id.entrollNowLayout, 16);
        sViewsWithIds.put(R.id.fivestarsTermsAndPolicyLayout, 17);
        sViewsWithIds.put(R.id.rewardsConsentSelectionCheckBox, 18);
        // rewardsConsentSelectionText at 19 becomes the rewardsConsentText field, and
        // fivestarsLoading at 20 becomes fivestarsLoadingLayout.
        sViewsWithIds.put(R.id.rewardsConsentSelectionText, 19);
        sViewsWithIds.put(R.id.fivestarsLoading, 20);
        sViewsWithIds.put(R.id.progressBar, 21);
        sViewsWithIds.put(R.id.entrollNowBtn, 22);
        sViewsWithIds.put(R.id.rewards_v2_error_view, 23);
    }
}
