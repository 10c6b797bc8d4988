/*
 * Drives a RecyclerView of cart rows that mixes single products and bundles, giving each kind its
 * own view holder over one shared row layout. The adapter works on the list object it was given.
 * Every edit path calls CartHelper, reloads the stored cart into that same list in place, redraws
 * the cart summary view through renderCartView and then calls notifyDataSetChanged. Binding works
 * out prices from variant and add-on prices, chooses between normal and redeemed row layouts, and
 * attaches listeners from the create* factories, each of which receives this adapter. A Realm
 * opened at construction backs the favourite cache, which decides whether a row's favourite button
 * is shown.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartItemViewHolder> {

    /**
     * Log tag shared with FavouriteAddCallback, which logs under it when the favourite task
     * returns null.
     */
    static final String TAG = "io.jalrivik.basic.a.Z";
    /**
     * This is the same list object the caller passed in; it is cleared and refilled in place
     * rather than replaced, so the caller's reference keeps seeing the current cart.
     */
    List<CartItem> cartItems;
    LayoutInflater inflater;
    Context context;
    View cartView;
    /**
     * Checked on every single-item bind, where a cached favourite for the product hides that row's
     * favourite button; FavouriteAddCallback writes newly added favourites into it.
     */
    BusinessCacheHelper favouriteCache;
    /**
     * Opened once when the adapter is built and shared with the favourite cache.
     */
    private Realm realm;
    private BusinessInfo businessInfo;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Business info is read only here and reused for the group-order and currency checks on every
     * bind, so a change made later is not seen until a new adapter is built.
     */
    public CartAdapter(List<CartItem> cartItemList, Context context, View cartView) {
        cartItems = cartItemList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.businessInfo = BusinessHelper.getBusinessInfo(context);
        this.cartView = cartView;
        this.realm = RealmFactory.openRealm(context);
        this.favouriteCache = new BusinessCacheHelper(realm);
    }

    TextWatcher createQuantityWatcher(final EditText quantityEditText) {
        return new QuantityTextWatcher(this, quantityEditText);
    }

    View.OnClickListener createButtonClickListener(View itemView, Button button) {
        return new NoteButtonListener(this, itemView, button);
    }

    private View.OnClickListener createBundleClickListener(final View itemView, final CartBundledItem cartBundledItem) {
        return new CartItemEditListener(this, cartBundledItem);
    }

    private View.OnClickListener createSingleItemClickListener(final View itemView,
                                                               final CartSingleItem singleItem) {
        return new EditCartItemListener(this, singleItem);
    }

    View.OnClickListener createIncrementListener(final EditText quantityEditText, TextView unitCost, double singleItemCost) {
        return new QuantityDecrementListener2(this, quantityEditText, unitCost, singleItemCost);
    }

    /**
     * Builds the short line under a single item's name. It starts with the variant type name plus
     * a space unless the variant label is "[base]", then appends the template formatted with the
     * number of add-ons not named "None". For example, type "Large" with add-ons "Cheese" and
     * "None" gives "Large " followed by the template formatted with 1. A [base] variant whose
     * add-ons are all "None" gives an empty string.
     */
    private String buildVariantSummary(CartSingleItem singleItem, String addOnSummaryTemplate) {

        String variantName = "";
        if (!singleItem.getVariant().getLabel().equals("[base]")) {
            variantName = singleItem.getVariant().getTypeName() + " ";
        }

        int selectedAddOns = 0;
        for (CartItemAddon addOn : singleItem.getAddons()) {
            if (!addOn.getName().equals("None"))
                selectedAddOns++;
        }

        return selectedAddOns > 0 ? variantName + String.format(addOnSummaryTemplate, selectedAddOns) : variantName;
    }

    /**
     * Builds one AddOn row per price component, reusing AddOn as a holder for name, price and
     * note, with the currency stored in the note. The leading row for the variant itself is added
     * only when the add-on list is non-empty, even if every add-on is "None". With no add-ons the
     * result is an empty list.
     */
    List<AddOn> buildPriceLines(CartSingleItem singleItem) {
        List<AddOn> summaries = new ArrayList<>();

        if (!singleItem.getAddons().isEmpty()) {
            AddOn baseVariant = new AddOn();
            // A [base] variant is named after the product; any other variant shows as "label -
            // typeName".
            String variantLabel = singleItem.getVariant().getLabel().equals("[base]") ? singleItem.getProductName() : singleItem.getVariant().getLabel() + " - " + singleItem.getVariant().getTypeName();
            baseVariant.setName(variantLabel);
            baseVariant.setPrice(singleItem.getVariant().getPrice());
            baseVariant.setNote(singleItem.getCurrency());
            summaries.add(baseVariant);
        }

        for (CartItemAddon addOn : singleItem.getAddons()) {
            if (!addOn.getName().equals("None")) {
                AddOn addOnSummary = new AddOn();
                // Sub-type "[x1]" gives "label - name"; any other sub-type is appended in
                // brackets, so label "Sauce", name "Chili" and sub-type "x2" become "Sauce - Chili
                // (x2)".
                String addOnLabel = addOn.getSubTypeName().equals("[x1]") ? addOn.getLabel() + " - " + addOn.getName() : String.format("%s - %s (%s)", addOn.getLabel(), addOn.getName(), addOn.getSubTypeName());
                addOnSummary.setName(addOnLabel);
                addOnSummary.setPrice(addOn.getPrice());
                addOnSummary.setNote(singleItem.getCurrency());
                summaries.add(addOnSummary);
            }
        }
        return summaries;
    }

    /**
     * This method only ever hides the area. Because businessInfo is fixed for the adapter's life,
     * every row gets the same outcome.
     */
    private void hideGroupOrderArea(View itemView) {
        if (!businessInfo.isGroupOrderingEnabled()) {
            LinearLayout groupOrderOwnerListArea = itemView.findViewById(R.id.groupOrderOwnerListArea);
            groupOrderOwnerListArea.setVisibility(View.GONE);
        }
    }

    /**
     * After CartHelper removes the bundle, the whole cart is reloaded from storage instead of
     * dropping one row, so positions and totals follow the stored state. The list is then refilled
     * in place, the summary view is redrawn and every row rebinds.
     */
    void removeBundle(CartBundledItem cartBundledItem) {
        CartHelper.removeBundledItem(context, cartBundledItem);

        List<CartItem> cartItems = CartHelper.getAllCartItems(context);
        this.cartItems.clear();
        this.cartItems.addAll(cartItems);
        CartHelper.renderCartView(context, cartView, this.cartItems);
        this.notifyDataSetChanged();
    }

    /**
     * Runs the same reload sequence as removeBundle, after CartHelper stores the new quantity and
     * note for the bundle.
     */
    void updateBundle(CartBundledItem cartBundledItem, int quantity, String note) {

        CartHelper.updateProductBundle(cartBundledItem, quantity, note, context);

        List<CartItem> cartItems = CartHelper.getAllCartItems(context);
        this.cartItems.clear();
        this.cartItems.addAll(cartItems);
        CartHelper.renderCartView(context, cartView, this.cartItems);
        this.notifyDataSetChanged();
    }

    /**
     * Sends a Firebase remove_from_cart event for one single item. The price is the unit cost from
     * calculateItemPrice times the item's quantity, so a unit cost of 6.50 and a quantity of 2
     * give 13.0. The currency code comes from the business info.
     */
    void logRemoveFromCart(CartSingleItem singleItem, View itemView) {

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle cartItem = new Bundle();

        cartItem.putString(FirebaseAnalytics.Param.ITEM_ID, singleItem.getProductId());
        cartItem.putString(FirebaseAnalytics.Param.ITEM_NAME, singleItem.getProductName());

        String variant = singleItem.getVariant().getTypeName();
        // When the variant type name is "[base]", in any letter case, the product name is reported
        // as the variant instead.
        cartItem.putString(FirebaseAnalytics.Param.ITEM_VARIANT, variant != null && variant.equalsIgnoreCase("[base]") ? singleItem.getProductName() : singleItem.getVariant().getTypeName());
        EditText quantity = itemView.findViewById(R.id.editCartQuantity);

        double singleItemCost = calculateItemPrice(singleItem);
        double itemCost = singleItemCost * singleItem.getQuantity();
        cartItem.putDouble(FirebaseAnalytics.Param.PRICE, Double.parseDouble(String.valueOf(itemCost)));
        cartItem.putString(FirebaseAnalytics.Param.CURRENCY, businessInfo.getCurrency().getCode());
        cartItem.putLong(FirebaseAnalytics.Param.QUANTITY, singleItem.getQuantity());

        Bundle params = new Bundle();
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, cartItem);

    }

    /**
     * CartHelper returns the single items that remain after the removal. Bundles are fetched
     * separately and appended after them, so in the rebuilt list every single item comes before
     * every bundle. The item to remove is given to CartHelper by product id, variant type name and
     * add-on list.
     */
    void removeSingleItem(String productId, String variantTypeName, List<CartItemAddon> addOns) {

        ArrayList<CartSingleItem> cartSingleItems = CartHelper.removeItem(context, productId, variantTypeName, addOns);

        List<CartBundledItem> cartBundledItems = CartHelper.getBundledItems(context);
        this.cartItems.clear();
        this.cartItems.addAll(cartSingleItems);
        this.cartItems.addAll(cartBundledItems);
        CartHelper.renderCartView(context, cartView, this.cartItems);
        this.notifyDataSetChanged();
    }

    /**
     * Does the same rebuild as removeSingleItem, single items first and then bundles, after
     * CartHelper stores the new quantity and note for the item given by product id, variant type
     * name and add-ons.
     */
    final void updateSingleItem(String productId, String variantTypeName, List<CartItemAddon> addOns, int quantity, String note) {
        ArrayList<CartSingleItem> cartSingleItems = CartHelper.updateItem(context, productId, variantTypeName, addOns, quantity, note);

        List<CartBundledItem> cartBundledItems = CartHelper.getBundledItems(context);
        this.cartItems.clear();
        this.cartItems.addAll(cartSingleItems);
        this.cartItems.addAll(cartBundledItems);
        CartHelper.renderCartView(context, cartView, this.cartItems);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the unit price of one single item: the variant price plus the price of every add-on,
     * including those named "None". For example, a 5.00 variant with add-ons at 1.50 and 0.00
     * gives 6.50. Quantity is not applied here.
     */
    final double calculateItemPrice(CartSingleItem singleItem) {
        double singleItemCost = singleItem.getVariant().getPrice();

        for (CartItemAddon addOn : singleItem.getAddons()) {
            singleItemCost += addOn.getPrice();
        }

        return singleItemCost;
    }

    /**
     * Each click inflates and shows a new confirmation dialog titled with the bundle name. The
     * message text already in the layout is used as a format template and filled with the bundle
     * name.
     */
    private View.OnClickListener createBundleRemoveListener(final View itemView, final CartBundledItem cartBundledItem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                View dialogView = inflater.inflate(R.layout.remove_from_cart_dialog_box, null);

                dialogBuilder.setView(dialogView);
                final AlertDialog dialog = dialogBuilder.create();

                ImageView dialogCloseButton = dialogView.findViewById(R.id.removeItemDialogClose);
                TextView dialogTitle = dialogView.findViewById(R.id.dialogTitle);
                TextView removeItemMessage = dialogView.findViewById(R.id.removeItemMessage);
                Button removeItemButton = dialogView.findViewById(R.id.removeItemButton);
                final LinearLayout progressCircleArea = dialogView.findViewById(R.id.progressCircleArea);

                dialogTitle.setText(cartBundledItem.getBundleName());
                removeItemMessage.setText(String.format(removeItemMessage.getText().toString(), cartBundledItem.getBundleName()));

                // Closing the dialog only dismisses it and leaves the cart untouched.
                dialogCloseButton.setOnClickListener(v2 -> dialog.dismiss());

                // Removes the bundle through removeBundle, which reloads the whole cart, and then
                // closes the dialog.
                removeItemButton.setOnClickListener(v1 -> {
                    removeBundle(cartBundledItem);
                    dialog.dismiss();
                });

                dialog.show();
            }
        };
    }

    /**
     * Attached to the remove button of both normal and redeemed single rows.
     */
    private View.OnClickListener createSingleItemEditListener(final View itemView, final CartSingleItem singleItem) {
        return new RemoveCartItemClickListener(this, singleItem);
    }

    final View.OnClickListener createDecrementListener(final EditText quantityEditText, TextView unitCost, double singleItemCost) {
        return new QuantityIncrementListener(this, quantityEditText, unitCost, singleItemCost);
    }

    /**
     * Shows a message dialog without a header that holds the invalid-quantity text. The adapter's
     * context must be an Activity, or the cast throws ClassCastException.
     */
    final void showCartMessageDialog() {
        Activity activity = (Activity) context;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater dialogInflater = activity.getLayoutInflater();
        View dialogView = dialogInflater.inflate(R.layout.common_message_dialog_box, null);

        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();

        TextView commonDialogMessegeText = dialogView.findViewById(R.id.commonDialogMessegeText);
        LinearLayout dialogBoxHeader = dialogView.findViewById(R.id.dialogBoxHeader);
        Button dialogBoxDoneBtn = dialogView.findViewById(R.id.dialogBoxDoneBtn);
        dialogBoxDoneBtn.setText(R.string.purchase_disabled_alert_ok_button_label);
        dialogBoxHeader.setVisibility(View.GONE);

        commonDialogMessegeText.setText(activity.getApplicationContext().getString(R.string.product_screen_add2cart_invalid_quantity));

        dialogBoxDoneBtn.setOnClickListener(v1 -> dialog.dismiss());

        dialog.show();

    }

    /**
     * Relies on getItemViewType and onCreateViewHolder having paired bundle items with
     * BundleItemViewHolder. The casts fail if an item's type and its holder do not match.
     */
    @Override
    public void onBindViewHolder(CartItemViewHolder holder, int position) {
        CartItem cartItem = cartItems.get(position);
        if (holder instanceof BundleItemViewHolder) {
            ((BundleItemViewHolder) holder).bindBundleItem((CartBundledItem) cartItem);
        } else {
            ((SingleItemViewHolder) holder).bindSingleItem((CartSingleItem) cartItem);
        }
    }

    /**
     * Refills the shared list in place. Passing the adapter's own list would clear it before
     * copying, which leaves it empty.
     */
    public void setItems(List<CartItem> items) {
        cartItems.clear();
        cartItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row without reloading any data. FavouriteAddCallback uses it so that each
     * favourite button is shown or hidden again from the updated cache.
     */
    public void refreshCart() {
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    /**
     * SINGLE_ITEM maps to 1 and every other item type maps to 2; onCreateViewHolder treats 2 as a
     * bundle and any other value as a single item.
     */
    @Override
    public int getItemViewType(int position) {
        return cartItems.get(position).getItemType() == CartItem.CartItemType.SINGLE_ITEM ? 1 : 2;
    }

    /**
     * Both view types inflate the same cart_item_v2 layout; only the holder class, and so the bind
     * logic, differs.
     */
    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_v2, parent, false);
            return new BundleItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_v2, parent, false);
            return new SingleItemViewHolder(view);
        }
    }

    public class SingleItemViewHolder extends CartItemViewHolder {

        // Owning adapter, reached by the favourite listeners
        final CartAdapter cartAdapter = CartAdapter.this;

        public SingleItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The row subtotal is quantity times calculateItemPrice; for example, 2 times 6.50 is
         * formatted from "13.0" before the currency is applied. When cart prices are disabled, the
         * unit-price text shows only the quantity.
         */
        public void bindSingleItem(CartSingleItem singleItem) {
            boolean hideQuantityAndTotal = BusinessHelper.OrderHeadConfigs.isCartPriceDisabled(context);
            super.bindCommonFields(singleItem, hideQuantityAndTotal);
            addOnDetailsText.setText(buildVariantSummary(singleItem, parentLayout.getResources().getString(R.string.cart_screen_addon_details_text)));
            double quantity = singleItem.getQuantity();
            double unitCost = calculateItemPrice(singleItem);
            // Amounts are passed as strings built from the raw double, first through formatAmount
            // and then through formatCurrency.
            String singleItemTotal = ContextHelper.formatAmount(String.valueOf(quantity * unitCost));

            subTotalText.setText(ContextHelper.formatCurrency(context, singleItemTotal));

            String quantityText = ContextHelper.formatAmount(String.valueOf(calculateItemPrice(singleItem)));
            // Redeemed rows hide the price text, the add-on text and the edit button, and drop the
            // row click, but keep the remove button. Each visibility is set in both branches
            // because a recycled holder may move between redeemed and normal items.
            if (singleItem.isRedeemedItem()) {
                unitPriceText.setVisibility(View.GONE);
                addOnDetailsText.setVisibility(View.GONE);
                productNameText.setText(singleItem.getProductName());
                editButton.setVisibility(View.GONE);
                removeButton.setOnClickListener(createSingleItemEditListener(parentLayout, singleItem));
                parentLayout.setOnClickListener(null);
                redeemedLabel.setVisibility(View.VISIBLE);
            } else {
                unitPriceText.setVisibility(View.VISIBLE);
                unitPriceText.setText(!hideQuantityAndTotal ? ContextHelper.formatCurrency(context, quantityText) + " x " + singleItem.getQuantity() : singleItem.getQuantity() + "");
                addOnDetailsText.setVisibility(View.VISIBLE);
                productNameText.setText(singleItem.getProductName());
                editButton.setVisibility(View.VISIBLE);
                redeemedLabel.setVisibility(View.GONE);
                removeButton.setOnClickListener(createSingleItemEditListener(parentLayout, singleItem));
                editButton.setOnClickListener(createSingleItemClickListener(parentLayout, singleItem));
                parentLayout.setOnClickListener(createSingleItemClickListener(parentLayout, singleItem));
            }

            // A cached favourite for the product hides the button. Otherwise the button is shown,
            // which also undoes a hide left over from an earlier bind of a recycled holder.
            if (favouriteCache.getConsumerFavourite(singleItem.getProductId()) != null) {
                favouriteButton.setVisibility(View.GONE);
            } else {
                favouriteButton.setVisibility(View.VISIBLE);
            }

            // The listener receives this holder so that its callback can reach the favourite
            // button, the loading view and the adapter.
            favouriteButton.setOnClickListener(new FavouriteClickListener(this, singleItem));
        }
    }

    public class BundleItemViewHolder extends CartItemViewHolder {

        public BundleItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Bundle rows list their purchases in the add-on text, one line per purchase, joined with
         * newlines. With bundle pricing, each line shows only quantity and name, such as "2x Tea".
         * Otherwise, each line adds the business currency symbol and the item's formatted variant
         * price in brackets. An empty purchase list sets no text.
         */
        public void bindBundleItem(CartBundledItem cartBundledItem) {
            boolean hideQuantityAndTotal = BusinessHelper.OrderHeadConfigs.isCartPriceDisabled(context);
            super.bindCommonFields(cartBundledItem, hideQuantityAndTotal);
            Stream.of(cartBundledItem.getPurchases())
                    .map(cartSingleItem -> {
                        if (cartBundledItem.isUseBundlePrice()) {
                            return String.format("%dx %s", cartSingleItem.getQuantity(), cartSingleItem.getProductName());
                        }
                        return String.format("%dx %s (%s%s)", cartSingleItem.getQuantity(), cartSingleItem.getProductName(), businessInfo.getCurrency().getSymbol(), ContextHelper.formatAmount(String.valueOf(cartSingleItem.getVariant().getPrice())));
                    })
                    .reduce((i1, i2) -> i1 + "\n" + i2)
                    .ifPresent(v -> addOnDetailsText.setText(v));

            // The subtotal is the bundle quantity times the bundle price; unlike single items, no
            // add-on prices are added.
            String subtotal = ContextHelper.formatAmount(String.valueOf(cartBundledItem.getQuantity() * cartBundledItem.getPrice()));
            subTotalText.setText(ContextHelper.formatCurrency(context, subtotal));
            String price = ContextHelper.formatAmount(String.valueOf(cartBundledItem.getPrice()));
            // Uses the same redeemed and normal branches as single rows and sets each visibility
            // both ways, because holders are recycled.
            if (cartBundledItem.isRedeemedItem()) {
                unitPriceText.setVisibility(View.GONE);
                addOnDetailsText.setVisibility(View.GONE);
                productNameText.setText(cartBundledItem.getBundleName());
                editButton.setVisibility(View.GONE);
                removeButton.setOnClickListener(createBundleRemoveListener(parentLayout, cartBundledItem));
                parentLayout.setOnClickListener(null);
                redeemedLabel.setVisibility(View.VISIBLE);
            } else {
                unitPriceText.setVisibility(View.VISIBLE);
                unitPriceText.setText(!hideQuantityAndTotal ? ContextHelper.formatCurrency(context, price) + " x " + cartBundledItem.getQuantity() : cartBundledItem.getQuantity() + "");
                addOnDetailsText.setVisibility(View.VISIBLE);
                productNameText.setText(cartBundledItem.getBundleName());
                editButton.setVisibility(View.VISIBLE);
                redeemedLabel.setVisibility(View.GONE);
                removeButton.setOnClickListener(createBundleRemoveListener(parentLayout, cartBundledItem));
                editButton.setOnClickListener(createBundleClickListener(parentLayout, cartBundledItem));
                parentLayout.setOnClickListener(createBundleClickListener(parentLayout, cartBundledItem));
            }
        }
    }

    /**
     * Looks up every view shared by both row kinds once per holder, so subclasses can bind without
     * repeating findViewById calls.
     */
    public abstract class CartItemViewHolder extends RecyclerView.ViewHolder {

        TextView productNameText, noteText, addOnDetailsText, subTotalText, unitPriceText, redeemedLabel;
        ImageView productImage;
        LinearLayout removeButton, editButton, favouriteButton, favouriteLoading;
        RelativeLayout parentLayout;

        public CartItemViewHolder(View userView) {
            super(userView);

            this.productNameText = userView.findViewById(R.id.cartProductName);
            this.addOnDetailsText = userView.findViewById(R.id.cartProductAddOnDetails);
            this.noteText = userView.findViewById(R.id.itemNoteDetails);
            this.subTotalText = userView.findViewById(R.id.cartProductSubTotal);
            this.unitPriceText = userView.findViewById(R.id.cartItemUnitPrice);
            this.redeemedLabel = userView.findViewById(R.id.redeemedLabel);
            this.productImage = userView.findViewById(R.id.cartProductImage);
            this.removeButton = userView.findViewById(R.id.cartItemRemove);
            this.favouriteButton = userView.findViewById(R.id.cartItemFavourite);
            this.favouriteLoading = userView.findViewById(R.id.favouriteLoading);
            this.editButton = userView.findViewById(R.id.cartItemEdit);
            this.parentLayout = userView.findViewById(R.id.parentView);
        }

        /**
         * Subtotal is only ever switched in one direction here, hidden. The other direction is
         * never set.
         */
        public void bindCommonFields(CartItem cartItem, boolean hideQuantityAndTotal) {

            if (hideQuantityAndTotal) {
                subTotalText.setVisibility(View.GONE);
            }

            /**
             * If the groupOrdering is not enabled then we remove the group order owner area from the cart.
             */
            hideGroupOrderArea(parentLayout);

            // A null note hides the note view; an empty string still shows it, with no text.
            if (cartItem.getNote() != null) {
                noteText.setVisibility(View.VISIBLE);
                noteText.setText(cartItem.getNote());
            } else {
                noteText.setVisibility(View.GONE);
            }

            String imageUrl = cartItem.getImage();
            // A null or empty URL clears the image view.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                ImageLoaderHelper.loadImage(imageUrl, productImage);
            } else {
                productImage.setImageDrawable(null);
            }
        }
    }
}
