/*
 * Binds a rewards layout that has no data expressions. mapBindings fills eleven slots, ten of
 * which are cast into AbstractRewardsBinding's fields in the superclass's order, while the
 * RelativeLayout root is kept in a private field. A dirty flag tracks whether a binding pass is
 * pending.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.widget.RalewayTextView;

public class RewardsBinding extends AbstractRewardsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    public RewardsBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root at 0 and indices 1 to 10 from sViewsWithIds. The count must stay
        // one above the highest index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RewardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, contentLayout takes slot 1, emptyRewardsLayout slot 10 and
        // fetchingRewardsLayout slot 5. A view whose runtime type differs from its cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[5]
            , (Button) bindings[3]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[6]
            , (RalewayTextView) bindings[8]
            , (TextView) bindings[9]
            , (ProgressBar) bindings[7]
            , (RecyclerView) bindings[4]
            );
        // The layout tag on the root is no longer needed after mapping and is cleared before
        // setRootTag stores this binding on it.
        this.rootLayout = (RelativeLayout) bindings[0];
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
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.manualRewardsAdding, 2);
        sViewsWithIds.put(R.id.forgotRewardRedeem, 3);
        // rewardsViewpagerRecylerView feeds slot 4, passed on as rewardsViewPagerRecyclerView;
        // forgotRewardRedeem at 3 becomes forgotRewardRedeemButton.
        sViewsWithIds.put(R.id.rewardsViewpagerRecylerView, 4);
        sViewsWithIds.put(R.id.fetchingRewardsLayout, 5);
        sViewsWithIds.put(R.id.messageImage, 6);
        sViewsWithIds.put(R.id.progressCircle, 7);
        sViewsWithIds.put(R.id.messageMainText, 8);
        sViewsWithIds.put(R.id.messageSubText, 9);
        sViewsWithIds.put(R.id.emptyRewardsLayout, 10);
    }
}
