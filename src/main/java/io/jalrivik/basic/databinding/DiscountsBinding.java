/*
 * Binds a discounts layout that has no data expressions. The constructor maps the views, passes
 * two TextViews up to AbstractDiscountsBinding and keeps the root, and a single dirty flag tracks
 * whether a binding pass is pending.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

public class DiscountsBinding extends AbstractDiscountsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll sets
     * it to 1.
     */
    private long dirtyFlags = -1;

    public DiscountsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns three slots: the root at 0 and, per sViewsWithIds, the discountsText
        // view at 1 and the discountsAmount view at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DiscountsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // The root's layout tag is only needed for mapping, so it is cleared, and setRootTag then
        // records this binding on the root view.
        this.rootLayout = (LinearLayout) bindings[0];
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
        sViewsWithIds.put(R.id.discountsText, 1);
        sViewsWithIds.put(R.id.discountsAmount, 2);
    }
}
