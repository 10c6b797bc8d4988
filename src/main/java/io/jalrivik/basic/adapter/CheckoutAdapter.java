/*
 * Lists purchase lines on the checkout screen, binding single products and bundles with different
 * holders over the same row layout. getItemViewType marks each position by its class and
 * onCreateViewHolder picks the holder from that type. onBindViewHolder then casts both holder and
 * item to match, so any item that is not bundled must be a PurchaseOrderItem. Amounts are
 * formatted through ContextHelper, and bundle entry prices use the currency symbol of the business
 * info read once in the constructor.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.PurchaseItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderBundledItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItemAddon;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.List;

public class CheckoutAdapter extends RecyclerView.Adapter<CheckoutAdapter.CheckoutViewHolder>{

    /**
     * Shared lookup of the six row views that both holder kinds fill.
     */
    public abstract class CheckoutViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView variantView;
        TextView quantityView;
        TextView priceView;
        TextView addonsView;
        TextView rewardView;

        public CheckoutViewHolder(View view) {
            super(view);

            this.nameView = view.findViewById(R.id.checkoutProductName);
            this.variantView = view.findViewById(R.id.checkoutProductVariant);
            this.quantityView = view.findViewById(R.id.checkoutProductQuantity);
            this.priceView = view.findViewById(R.id.checkoutProductPrice);
            this.addonsView = view.findViewById(R.id.checkoutProductAddons);
            this.rewardView = view.findViewById(R.id.rewardIndicator);
        }
    }

    public class ProductCheckoutViewHolder extends CheckoutViewHolder {

        public ProductCheckoutViewHolder(View view) {
            super(view);
        }

        public void bindProduct(PurchaseOrderItem purchaseOrderItem) {
            // A redeemable item shows as a reward: only its name and the reward marker, with
            // quantity, add-ons and price hidden.
            if (purchaseOrderItem.isRedeemable()){
                nameView.setText(purchaseOrderItem.getProductName());

                quantityView.setVisibility(View.GONE);
                addonsView.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
                rewardView.setVisibility(View.VISIBLE);
            } else {
                quantityView.setVisibility(View.VISIBLE);
                addonsView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                rewardView.setVisibility(View.GONE);

                String variantName = null;
                // Variant label rules: "[base]" exactly, or "[base] - [base]" in any letter case,
                // hides the variant line. "[base-keep]" shows the product name plus " - Base", as
                // in "Latte - Base". Any other name is shown as is.
                if(purchaseOrderItem.getVariantName().equals("[base]") || purchaseOrderItem.getVariantName().equalsIgnoreCase("[base] - [base]")) {
                    variantName = null;
                } else if (purchaseOrderItem.getVariantName().equals("[base-keep]")) {
                    variantName = purchaseOrderItem.getProductName()+" - Base";
                } else {
                    variantName = purchaseOrderItem.getVariantName();
                }
                nameView.setText(purchaseOrderItem.getProductName());
                if(variantName != null){
                    variantView.setVisibility(View.VISIBLE);
                    variantView.setText(variantName);
                } else {
                    variantView.setVisibility(View.GONE);
                }

                // The quantity resource string is a format template that takes the count as text,
                // for example "2".
                quantityView.setText(String.format(context.getResources().getString(R.string.checkout_screen_item_quantity_text), String.valueOf(purchaseOrderItem.getCount())));

                String formattedPrice = ContextHelper.formatAmount(String.valueOf(purchaseOrderItem.getItemPrice()));
                String currencyFormattedPrice = ContextHelper.formatCurrency(context,formattedPrice);
                priceView.setText(currencyFormattedPrice);

                List<PurchaseOrderItemAddon> addons = purchaseOrderItem.getAddOns();
                // An empty add-on list hides the view. A non-empty list shows it even when every
                // add-on is skipped below, which leaves it blank.
                if(addons.isEmpty()){
                    addonsView.setVisibility(View.GONE);
                } else {
                    addonsView.setVisibility(View.VISIBLE);
                    String text = "";
                    for(PurchaseOrderItemAddon addon : purchaseOrderItem.getAddOns()){
                        // Add-ons whose type name is "None" add no line. A "[x1]" subtype is left
                        // out, so Cheese, Extra, "[x1]" gives "Cheese - Extra", while subtype
                        // Double gives "Cheese - Extra (Double)". Each line ends in a newline, and
                        // trim removes the last one.
                        if(!addon.getAddOnTypeName().equals("None")){
                            if(addon.getAddOnSubTypeName().equals("[x1]")){
                                text += addon.getAddOnName()+" - " +addon.getAddOnTypeName() +"\n";
                            } else {
                                text += String.format("%s - %s (%s)",addon.getAddOnName(), addon.getAddOnTypeName(), addon.getAddOnSubTypeName())+"\n";
                            }
                        }
                    }
                    addonsView.setText(text.trim());
                }
            }
        }
    }

    public class BundledCheckoutViewHolder extends CheckoutViewHolder {

        public BundledCheckoutViewHolder(View view) {
            super(view);
        }

        public void bindBundle(PurchaseOrderBundledItem bundledItem) {
            // Bundles never show a variant line, and the other views are set visible because the
            // holder may have shown a different bundle before.
            variantView.setVisibility(View.GONE);

            quantityView.setVisibility(View.VISIBLE);
            addonsView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            rewardView.setVisibility(View.GONE);

            nameView.setText(bundledItem.getName());
            quantityView.setText(String.format(context.getResources().getString(R.string.checkout_screen_item_quantity_text), String.valueOf(bundledItem.getCount())));

            String formattedPrice = ContextHelper.formatAmount(String.valueOf(bundledItem.getUnitPrice()));
            String currencyFormattedPrice = ContextHelper.formatCurrency(context, formattedPrice);
            priceView.setText(currencyFormattedPrice);

            // One line per bundle entry; entry prices are shown only when the bundle is not priced as a whole
            Optional availableAddOnsText = Stream.of(bundledItem.getPurchaseEntries())
                    .map(entry -> {
                        if (bundledItem.isUseBundlePrice()) {
                            return String.format("%dx %s", entry.getCount(), entry.getProductName());
                        } else {
                            // Without a bundle price each entry carries its own price. For
                            // example, 2 of Fries at 1.5 gives "2x Fries (", then the currency
                            // symbol, then formatAmount of "1.5", then ")".
                            return String.format("%dx %s (%s%s)", entry.getCount(), entry.getProductName(), businessInfo.getCurrency().getSymbol(), ContextHelper.formatAmount(String.valueOf(entry.getItemPrice())));
                        }
                    })
                    .reduce((first, second) -> {
                        // Joins the lines with newlines; with no entries, reduce yields an empty
                        // Optional.
                        return first + "\n" + second;
                    });

            // An empty Optional means the bundle has no entries, so the add-on view is hidden.
            if (availableAddOnsText.isPresent()) {
                addonsView.setVisibility(View.VISIBLE);
                addonsView.setText((CharSequence) availableAddOnsText.get());
            } else {
                addonsView.setVisibility(View.GONE);
            }
        }

    }

    private List<PurchaseItem> items;
    private Context context;
    /**
     * Read once at construction; bindBundle takes the currency symbol from it.
     */
    private BusinessInfo businessInfo;

    public CheckoutAdapter(List<PurchaseItem> items, Context context) {
        this.items = items;
        this.context = context;
        businessInfo = BusinessHelper.getBusinessInfo(context);
    }

    @Override
    public void onBindViewHolder(final CheckoutViewHolder checkoutViewHolder, int position) {
        PurchaseItem item = this.items.get(position);
        // The casts rely on getItemViewType having created the matching holder for the class of
        // this position's item.
        if (item instanceof PurchaseOrderBundledItem) {
            ((BundledCheckoutViewHolder)checkoutViewHolder).bindBundle((PurchaseOrderBundledItem)item);
        } else {
            ((ProductCheckoutViewHolder)checkoutViewHolder).bindProduct((PurchaseOrderItem)item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 3 marks a bundled item, 2 a single product
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof PurchaseOrderBundledItem) {
            return 3;
        }
        return 2;
    }

    @Override
    public CheckoutViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both types inflate the same layout; the type only decides which holder binds it.
        if (viewType == 3) {
            View productView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_checkout_item, viewGroup, false);
            return new BundledCheckoutViewHolder(productView);
        } else {
            View productView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_checkout_item, viewGroup, false);
            return new ProductCheckoutViewHolder(productView);
        }
    }
}
