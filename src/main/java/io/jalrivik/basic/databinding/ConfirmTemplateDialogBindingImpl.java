/*
 * Binds the confirm dialog layout. A static table maps each layout id to a slot index, and the
 * public constructor has the data binding library resolve the views under the root into an array
 * by those indices. The private constructor then casts each slot into the base class fields. The
 * dirty flag tracks whether a rebind is pending; no variables are bound, so a rebind only clears
 * it.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

public class ConfirmTemplateDialogBindingImpl extends AbstractConfirmTemplateDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootView;
    // dirty flag
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is the root view and the ids take slots 1 to 11, so 12 slots are needed, matching
        // the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBoxMiddle, 1);
        sViewsWithIds.put(R.id.dialogBoxHeader, 2);
        sViewsWithIds.put(R.id.confirmTemplateDialogTitle, 3);
        sViewsWithIds.put(R.id.confirmTemplateDialogClose, 4);
        sViewsWithIds.put(R.id.confirmTemplateHeaderImage, 5);
        sViewsWithIds.put(R.id.confirmTemplateMessage, 6);
        sViewsWithIds.put(R.id.secondaryText, 7);
        sViewsWithIds.put(R.id.confirmTemplateRejectBtn, 8);
        sViewsWithIds.put(R.id.confirmTemplateAcceptBtn, 9);
        sViewsWithIds.put(R.id.confirmTemplateLoadingBtnView, 10);
        sViewsWithIds.put(R.id.confirmTemplateLoadingText, 11);
    }

    public ConfirmTemplateDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ConfirmTemplateDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot assigned in the static table; for example,
        // confirmTemplateAcceptBtn was put at 9, so bindings[9] becomes acceptButton.
        super(bindingComponent, root, 0
                , (Button) bindings[9]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[3]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[6]
                , (Button) bindings[8]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[7]
        );
        rootView = (LinearLayout) bindings[0];
        rootView.setTag(null);
        // initial binding
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    /**
     * Any nonzero flag counts as pending work. The flag starts at -1, with all bits set, so this
     * returns true from construction onward.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long previousFlag;
        // Reads and clears the flag under the same lock that invalidateAll and hasPendingBindings
        // use, so an invalidate arriving afterwards sets it again and requests another rebind.
        synchronized (this) {
            previousFlag = dirtyFlags;
            dirtyFlags = 0L;
        }
    }

}
