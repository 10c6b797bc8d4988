/*
 * Exposes six views of a reward selection dialog as public final fields: its header, title, close
 * image, list wrapper, selection RecyclerView and completion button. A subclass maps and casts the
 * views, then the protected constructor passes the component, root and field count to
 * ViewDataBinding before storing each view.
 */
package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractRewardSelectionDialogBinding extends ViewDataBinding {

    public final ImageView add2CartDialogClose;
    public final LinearLayout dialogBoxHeader;
    public final TextView dialogTitle;
    public final Button rewardSelectionCompleteButton;
    public final ConstraintLayout rewardsListWrapper;
    public final RecyclerView selectionList;

    /**
     * Each view argument is stored in the field of the same name, and the order here is the order
     * a subclass must pass them in.
     */
    protected AbstractRewardSelectionDialogBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView add2CartDialogClose
        , LinearLayout dialogBoxHeader
        , TextView dialogTitle
        , Button rewardSelectionCompleteButton
        , ConstraintLayout rewardsListWrapper
        , RecyclerView selectionList
) {
        super(bindingComponent, root, localFieldCount);
                this.add2CartDialogClose = add2CartDialogClose;
                this.dialogBoxHeader = dialogBoxHeader;
                this.dialogTitle = dialogTitle;
                this.rewardSelectionCompleteButton = rewardSelectionCompleteButton;
                this.rewardsListWrapper = rewardsListWrapper;
                this.selectionList = selectionList;
    }
}
