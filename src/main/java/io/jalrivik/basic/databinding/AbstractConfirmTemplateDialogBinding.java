/*
 * Holds typed references to the views of a confirm dialog layout, so callers can reach the accept
 * and reject buttons, title, message, header image, loading row and layouts without looking them
 * up by id. A concrete subclass resolves the views from the inflated root and passes them into the
 * protected constructor. The constructor stores each one once in a final field.
 */
package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractConfirmTemplateDialogBinding extends ViewDataBinding {

    // views
    public final Button acceptButton;
    public final LinearLayout closeLayout;
    public final TextView titleText;
    public final ImageView headerImage;
    public final LinearLayout loadingButtonView;
    public final TextView loadingText;
    public final TextView messageText;
    public final Button rejectButton;
    public final LinearLayout headerLayout;
    public final LinearLayout middleLayout;
    public final TextView secondaryText;

    /**
     * Parameter order must match the order in which a subclass passes the resolved views. Swapping
     * two arguments of the same type, such as two TextViews, would still compile but bind the
     * wrong view.
     */
    protected AbstractConfirmTemplateDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                                   Button acceptButton, LinearLayout closeLayout, TextView titleText,
                                                   ImageView headerImage, LinearLayout loadingButtonView, TextView loadingText,
                                                   TextView messageText, Button rejectButton, LinearLayout headerLayout,
                                                   LinearLayout middleLayout, TextView secondaryText
    ) {
        super(bindingComponent, root, localFieldCount);
        // views
        this.acceptButton = acceptButton;
        this.closeLayout = closeLayout;
        this.titleText = titleText;
        this.headerImage = headerImage;
        this.loadingButtonView = loadingButtonView;
        this.loadingText = loadingText;
        this.messageText = messageText;
        this.rejectButton = rejectButton;
        this.headerLayout = headerLayout;
        this.middleLayout = middleLayout;
        this.secondaryText = secondaryText;
    }


}
