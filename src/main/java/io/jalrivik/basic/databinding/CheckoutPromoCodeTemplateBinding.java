/*
 * Finds the promo code entry views under the given root, which is the included template view
 * rather than the whole screen, and keeps them in public final fields.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

/**
 * Binding of checkout_promo_code_template, included in the order summary as promoCodeLayout.
 */
public class CheckoutPromoCodeTemplateBinding extends NoVariableBinding {
    public final EditText promoCodeInput;
    public final Button applyPromoCodeButton;
    public final LinearLayout appliedPromoCodeLayout;
    public final TextView appliedPromoCodeText, promoDiscountText;
    public final ProgressBar promoCodeProgressBar;

    /**
     * Callers pass the template's own root, as CheckoutOrderSummaryTabBinding does with
     * promoCodeLayout. A null root fails at the first lookup.
     */
    public CheckoutPromoCodeTemplateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Because root is the included view, these ids are searched only within the template, so
        // views with the same ids elsewhere on the screen are never picked up.
        promoCodeInput = root.findViewById(R.id.promoCodeInput);
        applyPromoCodeButton = root.findViewById(R.id.applyPromoCodeButton);
        appliedPromoCodeLayout = root.findViewById(R.id.appliedPromoCodeLayout);
        appliedPromoCodeText = root.findViewById(R.id.appliedPromoCodeText);
        promoDiscountText = root.findViewById(R.id.promoDiscountText);
        promoCodeProgressBar = root.findViewById(R.id.promoCodeProgressBar);
    }
}
