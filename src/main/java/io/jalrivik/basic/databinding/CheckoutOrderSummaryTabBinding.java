/*
 * Finds each view of the order summary tab once, when the binding is built, and keeps it in a
 * public final field, so callers read fields instead of calling findViewById themselves. The promo
 * code area is not flattened into this class. Its included view is wrapped in a nested
 * CheckoutPromoCodeTemplateBinding, which does its own lookups only inside that subtree. The class
 * is abstract and its constructor protected, so an instance comes only from the concrete subclass,
 * which hands over the inflated root unchanged.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

/**
 * Views of checkout_fragment_order_summary_tab that OrderSummaryFragment reads; the layout's
 * binding is CheckoutFragmentOrderSummaryTabBinding.
 */
public abstract class CheckoutOrderSummaryTabBinding extends NoVariableBinding {
    /**
     * A nested binding rather than a view: its fields reach the promo input, apply button,
     * applied-code texts and progress bar inside the included template.
     */
    public final CheckoutPromoCodeTemplateBinding promoCodeLayout;
    /**
     * Each of these is null if the inflated layout has no view with its id, because findViewById
     * returns null in that case.
     */
    public final TextView subTotalAmountText, totalAmountText, taxAmountText, discountText, promoAmountText,
            serviceChargeText, deliveryChargeText, deliveryEstimateText, deliveryQuotationNameText,
            deliveryQuotationAmountText, rewardsCountText, rewardsDiscountText, tipAmountText, checkBillStatusText;
    /**
     * Found only; this class sets no adapter or layout manager on these lists.
     */
    public final RecyclerView purchasesRecyclerView, flatFeesRecyclerView, taxSummaryRecyclerView;
    public final Button retryButton, rewardsBannerButton;
    public final ImageView checkBillErrorImage;
    public final ProgressBar checkBillProgressBar;
    /**
     * Typed as LinearLayout, so each id must name a LinearLayout in the layout. Otherwise the cast
     * made at assignment throws ClassCastException while the binding is built.
     */
    public final LinearLayout summaryContentLayout, checkBillLayout, taxLayout, taxAmountLayout, discountLayout,
            promoAmountLayout, promoCodeSection, serviceChargeLayout, deliveryChargeLayout, deliveryEstimateLayout,
            deliveryQuotationLayout, flatFeesLayout, rewardsBannerLayout, rewardsDiscountLayout, tipLayout,
            groupOrderingLayout, addTipView, changeTipView;

    protected CheckoutOrderSummaryTabBinding(DataBindingComponent bindingComponent, View root) {
        // Every final field below must be assigned before the constructor returns, so each lookup
        // runs exactly once, here.
        super(bindingComponent, root);
        // The included template's root is found by its include id and handed to the nested
        // binding. That constructor calls findViewById on it, so the layout must contain this
        // view, or construction fails with NullPointerException.
        promoCodeLayout = new CheckoutPromoCodeTemplateBinding(bindingComponent, root.findViewById(R.id.promoCodeLayout));
        // Lookups search the whole inflated tree from root, so an id used twice in this layout
        // resolves to whichever match is found first.
        subTotalAmountText = root.findViewById(R.id.subTotalAmountText);
        totalAmountText = root.findViewById(R.id.totalAmountText);
        taxAmountText = root.findViewById(R.id.taxAmountText);
        discountText = root.findViewById(R.id.discountText);
        promoAmountText = root.findViewById(R.id.promoAmountText);
        serviceChargeText = root.findViewById(R.id.serviceChargeText);
        deliveryChargeText = root.findViewById(R.id.deliveryChargeText);
        deliveryEstimateText = root.findViewById(R.id.deliveryEstimateText);
        deliveryQuotationNameText = root.findViewById(R.id.deliveryQuotationNameText);
        deliveryQuotationAmountText = root.findViewById(R.id.deliveryQuotationAmountText);
        rewardsCountText = root.findViewById(R.id.rewardsCountText);
        rewardsDiscountText = root.findViewById(R.id.rewardsDiscountText);
        tipAmountText = root.findViewById(R.id.tipAmountText);
        checkBillStatusText = root.findViewById(R.id.checkBillStatusText);
        purchasesRecyclerView = root.findViewById(R.id.purchasesRecyclerView);
        flatFeesRecyclerView = root.findViewById(R.id.flatFeesRecyclerView);
        taxSummaryRecyclerView = root.findViewById(R.id.taxSummaryRecyclerView);
        retryButton = root.findViewById(R.id.retryButton);
        rewardsBannerButton = root.findViewById(R.id.rewardsBannerButton);
        checkBillErrorImage = root.findViewById(R.id.checkBillErrorImage);
        checkBillProgressBar = root.findViewById(R.id.checkBillProgressBar);
        summaryContentLayout = root.findViewById(R.id.summaryContentLayout);
        checkBillLayout = root.findViewById(R.id.checkBillLayout);
        taxLayout = root.findViewById(R.id.taxLayout);
        taxAmountLayout = root.findViewById(R.id.taxAmountLayout);
        discountLayout = root.findViewById(R.id.discountLayout);
        promoAmountLayout = root.findViewById(R.id.promoAmountLayout);
        promoCodeSection = root.findViewById(R.id.promoCodeSection);
        serviceChargeLayout = root.findViewById(R.id.serviceChargeLayout);
        deliveryChargeLayout = root.findViewById(R.id.deliveryChargeLayout);
        deliveryEstimateLayout = root.findViewById(R.id.deliveryEstimateLayout);
        deliveryQuotationLayout = root.findViewById(R.id.deliveryQuotationLayout);
        flatFeesLayout = root.findViewById(R.id.flatFeesLayout);
        rewardsBannerLayout = root.findViewById(R.id.rewardsBannerLayout);
        rewardsDiscountLayout = root.findViewById(R.id.rewardsDiscountLayout);
        tipLayout = root.findViewById(R.id.tipLayout);
        groupOrderingLayout = root.findViewById(R.id.groupOrderingLayout);
        addTipView = root.findViewById(R.id.addTipView);
        changeTipView = root.findViewById(R.id.changeTipView);
    }
}
