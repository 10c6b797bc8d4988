/*
 * Binds an order verification layout that has no data expressions. The public constructor maps
 * eleven slots, and the private one casts ten into AbstractVerifyOrderBinding's fields and keeps
 * the RelativeLayout root. invalidateAll, hasPendingBindings and executeBindings share one dirty
 * flag under this object's lock.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.widget.RalewayTextView;

public class VerifyOrderBinding extends AbstractVerifyOrderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private final RelativeLayout rootLayout;

    /**
     * -1 sets every bit, so pending work is reported from the start, before invalidateAll sets the
     * flag to 1.
     */
    private long dirtyFlags = -1;

    public VerifyOrderBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root at 0 and ten ids at 1 to 10, as sViewsWithIds assigns them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private VerifyOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 8, mapped from orderIdValue, must hold an EditText, and slot 9 from
        // difficultToFindOrderID becomes difficultToFindOrderId. A mismatched type throws
        // ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[3]
            , (RalewayTextView) bindings[5]
            , (TextView) bindings[6]
            , (EditText) bindings[8]
            , (ProgressBar) bindings[4]
            , (Button) bindings[10]
            );
        // Held in a private field because the superclass has none for the root, and its mapping
        // tag is then cleared.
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

    /**
     * Becomes false only once executeBindings has zeroed the flag, and true again after the next
     * invalidateAll.
     */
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
        sViewsWithIds.put(R.id.fetchingLayout, 2);
        sViewsWithIds.put(R.id.messageImage, 3);
        sViewsWithIds.put(R.id.progressCircle, 4);
        sViewsWithIds.put(R.id.messageMainText, 5);
        sViewsWithIds.put(R.id.messageSubText, 6);
        sViewsWithIds.put(R.id.linearLayout, 7);
        sViewsWithIds.put(R.id.orderIdValue, 8);
        sViewsWithIds.put(R.id.difficultToFindOrderID, 9);
        sViewsWithIds.put(R.id.verifyOrderIdForLoyalty, 10);
    }
}
