/*
 * Maps layout resource ids to the generated binding classes for them. A static table turns each
 * supported layout id into a case number from 1 to 14. getDataBinder looks the id up, checks the
 * root view's tag against the tag expected for that layout, and builds the matching binding.
 * Layouts missing from the table give null, and the base adapters mapper is reported as the one
 * dependency.
 */
package io.jalrivik.basic;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.databinding.ActivityStandaloneSignoutScreenBinding;
import io.jalrivik.basic.databinding.CheckoutFragmentOrderSummaryTabBinding;
import io.jalrivik.basic.databinding.CheckoutPromoCodeTemplateBinding;
import io.jalrivik.basic.databinding.CheckoutTaxExclusiveItemBinding;
import io.jalrivik.basic.databinding.CheckoutTaxInclusiveItemBinding;
import io.jalrivik.basic.databinding.DiscountsBinding;
import io.jalrivik.basic.databinding.ProductListBinding;
import io.jalrivik.basic.databinding.PointsRewardsBinding;
import io.jalrivik.basic.databinding.RewardSelectionDialogBinding;
import io.jalrivik.basic.databinding.RewardsBinding;
import io.jalrivik.basic.databinding.StampCardBinding;
import io.jalrivik.basic.databinding.ConfirmTemplateDialogBindingImpl;
import io.jalrivik.basic.databinding.TopicsListViewBinding;
import io.jalrivik.basic.databinding.VerifyOrderBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so case numbers start at 1 and 0 means the
     * layout is not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(14);

    static {
        // Each entry maps a layout id to a case number, and each number must match a case in the
        // switch below.
        layoutIds.put(io.applova.clermont.pkgVEPF0RA1K1991.R.layout.activity_standalone_signout_screen, 1);
        layoutIds.put(R.layout.checkout_fragment_order_summary_tab, 2);
        layoutIds.put(R.layout.checkout_promo_code_template, 3);
        layoutIds.put(R.layout.checkout_tax_exclusive_item, 4);
        layoutIds.put(R.layout.checkout_tax_inclusive_item, 5);
        layoutIds.put(R.layout.discounts_row, 6);
        layoutIds.put(R.layout.fragment_bundled_category_product_list, 7);
        layoutIds.put(R.layout.my_rewards_add_view, 8);
        layoutIds.put(R.layout.my_rewards_main_view, 9);
        layoutIds.put(R.layout.my_rewards_redeem_selection_dialog, 10);
        layoutIds.put(R.layout.my_rewards_stat_card_item, 11);
        layoutIds.put(R.layout.rewards_v2_main_view, 12);
        layoutIds.put(R.layout.template_confirm_dialog, 13);
        layoutIds.put(R.layout.topics_list_view, 14);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A layout missing from the table skips every check and falls through to return null.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Each supported root view carries a tag of the form layout/<name>_0. Without a tag
            // there is nothing to check the layout against, so this throws.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every value in the table has a case, and each case either returns a binding or
            // throws. Only unknown layouts reach the final return.
            switch (localizedLayoutId) {
                case 1:
                    // Only the exact tag string passes. Any other tag, even one for the same
                    // layout with another suffix, throws IllegalArgumentException naming the
                    // layout and the tag received.
                    if ("layout/activity_standalone_signout_screen_0".equals(tag)) {
                        return new ActivityStandaloneSignoutScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_standalone_signout_screen is invalid. Received: " + tag);
                case 2:
                    if ("layout/checkout_fragment_order_summary_tab_0".equals(tag)) {
                        return new CheckoutFragmentOrderSummaryTabBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for checkout_fragment_order_summary_tab is invalid. Received: " + tag);
                case 3:
                    if ("layout/checkout_promo_code_template_0".equals(tag)) {
                        return new CheckoutPromoCodeTemplateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for checkout_promo_code_template is invalid. Received: " + tag);
                case 4:
                    if ("layout/checkout_tax_exclusive_item_0".equals(tag)) {
                        return new CheckoutTaxExclusiveItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for checkout_tax_exclusive_item is invalid. Received: " + tag);
                case 5:
                    if ("layout/checkout_tax_inclusive_item_0".equals(tag)) {
                        return new CheckoutTaxInclusiveItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for checkout_tax_inclusive_item is invalid. Received: " + tag);
                case 6:
                    if ("layout/discounts_row_0".equals(tag)) {
                        // The binding class is picked per case and need not follow the layout
                        // name: here discounts_row builds DiscountsBinding.
                        return new DiscountsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for discounts_row is invalid. Received: " + tag);
                case 7:
                    if ("layout/fragment_bundled_category_product_list_0".equals(tag)) {
                        return new ProductListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bundled_category_product_list is invalid. Received: " + tag);
                case 8:
                    if ("layout/my_rewards_add_view_0".equals(tag)) {
                        return new VerifyOrderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for my_rewards_add_view is invalid. Received: " + tag);
                case 9:
                    if ("layout/my_rewards_main_view_0".equals(tag)) {
                        return new RewardsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for my_rewards_main_view is invalid. Received: " + tag);
                case 10:
                    if ("layout/my_rewards_redeem_selection_dialog_0".equals(tag)) {
                        return new RewardSelectionDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for my_rewards_redeem_selection_dialog is invalid. Received: " + tag);
                case 11:
                    if ("layout/my_rewards_stat_card_item_0".equals(tag)) {
                        return new StampCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for my_rewards_stat_card_item is invalid. Received: " + tag);
                case 12:
                    if ("layout/rewards_v2_main_view_0".equals(tag)) {
                        return new PointsRewardsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for rewards_v2_main_view is invalid. Received: " + tag);
                case 13:
                    if ("layout/template_confirm_dialog_0".equals(tag)) {
                        return new ConfirmTemplateDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for template_confirm_dialog is invalid. Received: " + tag);
                case 14:
                    if ("layout/topics_list_view_0".equals(tag)) {
                        return new TopicsListViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for topics_list_view is invalid. Received: " + tag);
            }
        }
        // Reached only for layout ids with no entry in the table; in that case the view is never
        // inspected.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // Only views[0] is checked; tags on the other views are never looked at.
        if (views[0].getTag() != null) {
            return null;
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
