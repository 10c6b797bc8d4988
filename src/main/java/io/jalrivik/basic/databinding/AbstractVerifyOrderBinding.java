/*
 * Exposes ten views of an order verification screen as public final fields. They include an
 * EditText, a verify button, a fetching layout with its message image, texts and progress circle,
 * and several LinearLayout containers. A subclass maps and casts them, and the protected
 * constructor initialises ViewDataBinding before storing each view.
 */
package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.util.widget.RalewayTextView;

public abstract class AbstractVerifyOrderBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final LinearLayout difficultToFindOrderId;
    public final LinearLayout fetchingLayout;
    public final LinearLayout linearLayout;
    public final ImageView messageImage;
    public final RalewayTextView messageMainText;
    public final TextView messageSubText;
    /**
     * The only editable view in this binding, so code that reads what the user typed goes through
     * this field.
     */
    public final EditText orderIdValue;
    public final ProgressBar progressCircle;
    public final Button verifyOrderIdForLoyalty;

    /**
     * Four LinearLayouts lead the parameter list, so their order must match the fields exactly, or
     * the wrong containers are stored without any compile error.
     */
    protected AbstractVerifyOrderBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout contentLayout
        , LinearLayout difficultToFindOrderId
        , LinearLayout fetchingLayout
        , LinearLayout linearLayout
        , ImageView messageImage
        , RalewayTextView messageMainText
        , TextView messageSubText
        , EditText orderIdValue
        , ProgressBar progressCircle
        , Button verifyOrderIdForLoyalty
) {
        super(bindingComponent, root, localFieldCount);
                this.contentLayout = contentLayout;
                this.difficultToFindOrderId = difficultToFindOrderId;
                this.fetchingLayout = fetchingLayout;
                this.linearLayout = linearLayout;
                this.messageImage = messageImage;
                this.messageMainText = messageMainText;
                this.messageSubText = messageSubText;
                this.orderIdValue = orderIdValue;
                this.progressCircle = progressCircle;
                this.verifyOrderIdForLoyalty = verifyOrderIdForLoyalty;
    }
}
