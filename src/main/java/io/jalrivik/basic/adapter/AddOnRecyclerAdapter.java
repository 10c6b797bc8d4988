/*
 * Binds one row per product add-on in a RecyclerView on the product detail screen, showing a
 * title, the current choice and the price it adds. Each bind reads the selections held by the
 * hosting ProductDetailActivity and keeps those whose label matches the add-on's name. Add-ons
 * with several types show a change button, a summary of the matching choices and their summed
 * price. Other add-ons show a checked or unchecked icon with the price of the first subtype of
 * their first type. No rows appear until setProduct supplies a valid product.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;

import java.util.ArrayList;
import java.util.List;

public class AddOnRecyclerAdapter extends RecyclerView.Adapter<AddOnRecyclerAdapter.AddOnViewHolder> {

    /**
     * Only gates getItemCount; binding never reads this product's content.
     */
    private ProductCache product;
    Context context;
    LayoutInflater inflater;
    AddOnClickListener listener;

    List<ProductAddOnCache> addOns;

    public AddOnRecyclerAdapter(Context context, List<ProductAddOnCache> addOns) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.addOns = addOns;
    }

    @Override
    public void onBindViewHolder(final AddOnViewHolder holder, final int position) {

        final ProductAddOnCache addOn = addOns.get(position);
        final Resources resources = holder.itemView.getResources();
        // The context given to the constructor must be a ProductDetailActivity, or this cast
        // throws ClassCastException on the first bind.
        final ProductDetailActivity activity = (ProductDetailActivity) context;


        //Get selected addons
        List<CartItemAddon> selectedAddons = new ArrayList<>();
        // Matching uses exact, case-sensitive equality of label and add-on name, so every
        // selection with that label is gathered and an unselected add-on leaves the list empty.
        for (CartItemAddon selectedAddon : activity.getSelectedAddons()) {
            if (selectedAddon.getLabel().equals(addOn.getName())) {
                selectedAddons.add(selectedAddon);
            }
        }

        // When the configuration disables prices on the detail page, the price text is hidden
        // here, though the branches below still fill it in.
        if(BusinessHelper.OrderHeadConfigs.isProductDetailPagePriceDisabled(this.context)){
            holder.currentPrice.setVisibility(View.GONE);
        }
        // Starts visible; only the multi-type branch with no matching selection hides it again.
        holder.selectedWrapper.setVisibility(View.VISIBLE);
        String prefix = resources.getString(R.string.product_screen_add2cart_type_choose_prefix);
        holder.title.setText(String.format(prefix, addOn.getName()));

        // More than one type takes the summary path. One type, or none, takes the single-check
        // path, which reads types.get(0) and the first subtype, so it needs at least one type with
        // at least one subtype.
        if (addOn.getTypes().size() > 1) {

            holder.changeWrapper.setVisibility(View.VISIBLE);
            holder.singleChecks.setVisibility(View.GONE);
            // Sums the prices of the matching selections. For example, selections priced 0.5 and
            // 1.25 give 1.75, which reaches formatAmount as "1.75" and is then shown with the
            // currency after "+ ".
            double runningTotal = 0d;
            String selections = "";
            for (CartItemAddon cartItemAddon : selectedAddons) {
                runningTotal += cartItemAddon.getPrice();
                // "[x1]" subtypes (case-insensitive here) show only the item name, and others add
                // the subtype in brackets, so two picks build " Cheese, Bacon (Large),", where
                // each entry ends in a comma.
                if (cartItemAddon.getSubTypeName().equalsIgnoreCase("[x1]")) {
                    selections += String.format(" %s,", cartItemAddon.getName());
                } else {
                    selections += String.format(" %s (%s),", cartItemAddon.getName(), cartItemAddon.getSubTypeName());
                }

            }
            String amtString = ContextHelper.formatAmount(String.valueOf(runningTotal));
            holder.currentPrice.setText("+ " +ContextHelper.formatCurrency(context, amtString));
            // One "[x1]" selection shows just its name, and any other selection shows the list. No
            // selection hides the selection and shows "required" when at least one choice is
            // needed.
            if (selectedAddons.size() == 1 && selectedAddons.get(0).getSubTypeName().equals("[x1]")) {
                holder.currentName.setText(selectedAddons.get(0).getName());
                holder.requiredWrapper.setVisibility(View.GONE);
            } else if (selectedAddons.size() >= 1) {
                //show list
                selections = selections.substring(0, selections.length() - 1);
                // Shows the joined list with its final comma cut, e.g. " Cheese, Bacon (Large)";
                // the leading space from the format stays. This branch has at least one entry, so
                // there is always a comma to cut.
                holder.currentName.setText(selections);
                holder.requiredWrapper.setVisibility(View.GONE);
            } else {
                holder.selectedWrapper.setVisibility(View.GONE);
                if (addOn.getMinSelectionsRequired() >= 1) {
                    holder.requiredWrapper.setVisibility(View.VISIBLE);
                } else {
                    holder.requiredWrapper.setVisibility(View.GONE);
                }
            }

        } else {
            // Single-type path: the first subtype of this type supplies the price shown beside the
            // add-on.
            final ProductAddOnTypeCache typeCache = addOn.getTypes().get(0);
            ProductAddOnSubTypeCache subTypeCache = typeCache.getSubTypes().get(0);
            String amtString = ContextHelper.formatAmount(String.valueOf(subTypeCache.getPrice().getAmount()));
            holder.currentName.setText(String.format(resources.getString(R.string.product_screen_add2cart_addon_single_price),ContextHelper.formatCurrency(context,amtString)));
            holder.currentPrice.setText("+ " + ContextHelper.formatCurrency(context,"0.00"));

            //Single add-on is shown with checks
            holder.changeWrapper.setVisibility(View.GONE);
            holder.singleChecks.setVisibility(View.VISIBLE);
            holder.requiredWrapper.setVisibility(View.GONE);


            // The same first-subtype amount, formatted with currency once, is used both in the
            // name text and, when selected, in the price text.
            amtString = ContextHelper.formatAmount(String.valueOf(typeCache.getSubTypes().get(0).getPrice().getAmount()));
            amtString = ContextHelper.formatCurrency(context, amtString);
            holder.currentName.setText(String.format(resources.getString(R.string.product_screen_add2cart_addon_single_price), amtString));

            // Any matching selection counts as checked and shows the subtype price; with none the
            // icon is unchecked and the price shows a zero amount.
            if (selectedAddons.size() != 0) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.uncheckedIcon.setVisibility(View.GONE);
                String text = "+ " + amtString;
                holder.currentPrice.setText(text);
            } else {
                holder.uncheckedIcon.setVisibility(View.VISIBLE);
                holder.checkedIcon.setVisibility(View.GONE);
                holder.currentPrice.setText("+ " + ContextHelper.formatCurrency(context, "0.00"));
            }


        }

        // setListener must be called before a row is clicked. The listener receives holder.getAdapterPosition() and
        // the row view.
        holder.itemView.setOnClickListener(view -> listener.onAddOnClick(holder.getAdapterPosition(), holder.itemView));
    }

    /**
     * The click lambda reads this field when a row is clicked, not when it is bound, so replacing
     * the listener also affects rows already on screen.
     */
    public void setListener(AddOnClickListener listener) {
        this.listener = listener;
    }

    public void setProduct(ProductCache product) {
        this.product = product;
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no product is set or the product reports itself invalid, so no row binds
        // until setProduct gets a valid one; after that addOns must be non-null.
        if(product == null || !product.isValid()) return 0;
        return addOns.size();
    }

    @Override
    public AddOnViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates with the parent's context; attachToRoot is false because the RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_2_cart_addon_select, parent, false);
        return new AddOnViewHolder(itemView);
    }

    /**
     * Looks up the row's child views once per inflated row, so later binds reuse the references;
     * an id missing from the layout leaves its field null.
     */
    public static class AddOnViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView currentName;
        private final TextView currentPrice;
        private final LinearLayout changeWrapper;
        private final LinearLayout singleChecks;
        private final LinearLayout selectedWrapper;
        private final LinearLayout requiredWrapper;
        private final ImageView checkedIcon;
        private final ImageView uncheckedIcon;

        public AddOnViewHolder(final View itemView) {
            super(itemView);
            //Find Refs
            title = (TextView) itemView.findViewById(R.id.add2CartAddOnTitle);
            currentName = (TextView) itemView.findViewById(R.id.add2CartCurrentAddOnName);
            currentPrice = (TextView) itemView.findViewById(R.id.add2CartCurrentAddOnPrice);
            changeWrapper = (LinearLayout) itemView.findViewById(R.id.add2CartChangeAddOnBtn);
            singleChecks = (LinearLayout) itemView.findViewById(R.id.add2CartSingleAddOnChecks);
            selectedWrapper = (LinearLayout) itemView.findViewById(R.id.selectedAddOnWrapper);
            requiredWrapper = (LinearLayout) itemView.findViewById(R.id.requiredLayoutWrapper);
            checkedIcon = (ImageView) itemView.findViewById(R.id.add2CartSingleAddonChecked);
            uncheckedIcon = (ImageView) itemView.findViewById(R.id.add2CartSingleAddonUnchecked);
        }
    }


    /**
     * Receives the position from getAdapterPosition at click time, which can be
     * RecyclerView.NO_POSITION while the row is being removed, together with the row view.
     */
    public interface AddOnClickListener {
        void onAddOnClick(int position, View view);
    }
}
