/*
 * Binds a reward selection dialog layout that has no data expressions. mapBindings fills seven
 * slots, and the private constructor casts six of them into AbstractRewardSelectionDialogBinding's
 * fields and keeps the RelativeLayout root locally. A dirty flag guarded by this object's lock
 * tracks whether a binding pass is pending.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

public class RewardSelectionDialogBinding extends AbstractRewardSelectionDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Held here because the superclass has no field for the root.
     */
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    public RewardSelectionDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 and the six ids of sViewsWithIds at 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RewardSelectionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // As an example of the position mapping, the first argument, add2CartDialogClose, comes
        // from slot 3, and rewardSelectionCompleteBtn's slot 6 becomes
        // rewardSelectionCompleteButton.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (Button) bindings[6]
            , (ConstraintLayout) bindings[4]
            , (RecyclerView) bindings[5]
            );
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


    /**
     * Copies and zeroes the flag under the lock, so a call to invalidateAll that runs afterwards
     * still leaves a pass pending. Nothing else is written to the views.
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
        sViewsWithIds.put(R.id.dialogBoxHeader, 1);
        sViewsWithIds.put(R.id.dialogTitle, 2);
        sViewsWithIds.put(R.id.add2CartDialogClose, 3);
        sViewsWithIds.put(R.id.rewardsListWrapper, 4);
        sViewsWithIds.put(R.id.selectionList, 5);
        sViewsWithIds.put(R.id.rewardSelectionCompleteBtn, 6);
    }
}
