/*
 * Binds a stamp card layout that has no data expressions. mapBindings fills fifteen slots, and the
 * private constructor casts all of them, including the LinearLayout root at 0, into
 * AbstractStampCardBinding's fields. A dirty flag under this object's lock records whether a
 * binding pass is still pending.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.anastr.speedviewlib.TubeSpeedometer;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

public class StampCardBinding extends AbstractStampCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1;

    public StampCardBinding(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: the root at 0 and the fourteen ids from sViewsWithIds at 1 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private StampCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument's slot follows sViewsWithIds. cancelRedeemBtn at 11 becomes
        // cancelRedeemButton, bindings[0] becomes rootLayout, and tubeMeterCompletedRewards at 6
        // is passed before tubeMeterPartialReward at 5 to match the superclass order.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (LinearLayout) bindings[12]
            , (Button) bindings[10]
            , (TextView) bindings[13]
            , (RelativeLayout) bindings[9]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[14]
            , (ImageView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TubeSpeedometer) bindings[6]
            , (RelativeLayout) bindings[4]
            , (TubeSpeedometer) bindings[5]
            );
        // rootLayout is the inherited field set from bindings[0]. Its mapping tag is cleared, and
        // setRootTag records this binding on the root.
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

    /**
     * Returns true while any flag bit is set, which holds from construction until the first
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return false
                    || dirtyFlags != 0
;
        }
    }


    /**
     * Read and reset happen together under the lock. No view values are written, so the pass only
     * clears the pending state.
     */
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
        sViewsWithIds.put(R.id.stampCardBannerImage, 1);
        sViewsWithIds.put(R.id.stampCardTopText, 2);
        sViewsWithIds.put(R.id.stampCardRewardTitle, 3);
        sViewsWithIds.put(R.id.tubeMeterLayout, 4);
        sViewsWithIds.put(R.id.tubeMeterPartialReward, 5);
        sViewsWithIds.put(R.id.tubeMeterCompletedRewards, 6);
        sViewsWithIds.put(R.id.rewardImageView, 7);
        sViewsWithIds.put(R.id.stampCardCountWithMilestone, 8);
        sViewsWithIds.put(R.id.redeemableIndicatorLayout, 9);
        sViewsWithIds.put(R.id.redeemButton, 10);
        sViewsWithIds.put(R.id.cancelRedeemBtn, 11);
        sViewsWithIds.put(R.id.progressCircleArea, 12);
        sViewsWithIds.put(R.id.redeemProcessingText, 13);
        sViewsWithIds.put(R.id.stampBottomText, 14);
    }
}
