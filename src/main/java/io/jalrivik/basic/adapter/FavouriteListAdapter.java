/*
 * Backs a list of favourite products, drawing each row's name, variant, addons and image and
 * handing taps to listener objects built with this adapter and the row position. Adding to cart
 * rebuilds a cart line from the locally cached product, read through a Realm opened in the
 * constructor, by matching the favourite's variant and addon SKUs against the cached catalogue. It
 * then either raises the quantity of an identical cart entry or adds a new one, and logs analytics
 * events when the business enables them. The dialog methods inflate their layouts and attach
 * listeners, and updateEmptyState switches between the content and empty containers under the root
 * view given at construction.
 */
package io.jalrivik.basic.adapter;

import android.support.v4.content.ContextCompat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmList;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.activity.ProductsActivity;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteAddon;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteProduct;
import io.jalrivik.basic.rest.domain.FacebookProductItem;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.domain.cache.RealmString;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.JsonSerializer2;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavouriteListAdapter extends BaseAdapter {
    /**
     * The same list instance the caller passed in, also returned by getFavourites. getCount,
     * getItem, getView and the dialogs all index into it by position.
     */
    ArrayList<ConsumerFavouriteProduct> favourites;
    private LayoutInflater inflater;
    /**
     * Holds the same inflater service as inflater; this one is used only for the dialog layouts,
     * the other for list rows.
     */
    private LayoutInflater dialogInflater;
    final Context context;
    /**
     * Wraps the Realm opened in the constructor; every product, summary and category lookup in
     * this adapter goes through it.
     */
    BusinessCacheHelper productCache;
    /**
     * Container from which updateEmptyState looks up the favouriteContent and favouriteEmpty
     * views.
     */
    private View rootView;
    private Realm realm;
    /**
     * Assigned each time a Google add-to-cart event is logged rather than at construction.
     */
    private FirebaseAnalytics analytics;
    static final String LOG_TAG = "Aa";

    /**
     * Opens the Realm and builds the cache helper before any row is drawn, since addToCart and
     * openProductDetail read products through productCache.
     */
    public FavouriteListAdapter(Context context, ArrayList<ConsumerFavouriteProduct> favourites, View rootView) {
        this.context = context;
        this.favourites = favourites;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.realm = RealmFactory.openRealm(context);
        this.productCache = new BusinessCacheHelper(realm);
        this.rootView = rootView;
        dialogInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Variant price, already tax-adjusted in addToCart, plus every addon price, with only the addons
     * passed through the business tax rule when the summary is valid. Example: variant 10.00 with addons 1.50
     * and 2.00 gives 13.50 before tax.
     */
    private double getItemPriceWithTax(CartSingleItem item, ProductSummaryCache productSummaryCache) {
        double total = 0;

        for (CartItemAddon addon : item.getAddons()) {
            total += addon.getPrice();
        }

        boolean isTaxInclusive = BusinessHelper.isBusinessTaxInclusive(context);

        if (productSummaryCache.isValid()) {
            total = CommonHelper.getTaxIncludedPrice(total, productSummaryCache
                    .getTaxPercentage(), isTaxInclusive);
        }
        // The variant price is added after the tax step so it is not adjusted a second time.
        // Example: addons taxed to 3.78 plus a stored variant of 10.80 gives 14.58.
        return total + item.getVariant().getPrice();
    }

    /**
     * Copies each value in iteration order; an empty RealmList yields an empty ArrayList.
     */
    private ArrayList<String> toStringList(RealmList<RealmString> items) {
        ArrayList<String> itemList = new ArrayList<>();
        for (RealmString item : items) {
            itemList.add(item.getVal());
        }
        return itemList;
    }

    /**
     * Builds a one-unit cart line for the favourite from the cached product and summary. It then
     * merges that line with a matching cart entry or adds it, logs analytics, calls
     * ProductsActivity.setAnimateCart and shows a toast.
     */
    void addToCart(ConsumerFavouriteProduct product) {
        ProductCache item = productCache.getProduct(product.getProductInfo().getId());
        ProductSummaryCache summaryCache = productCache
                .getProductSummary(product.getProductInfo().getId());
        // Starts at 1 for a new cart line and becomes the existing quantity plus one when merging.
        // Example: a cart entry of 2 becomes 3. Both analytics logs receive this value.
        int userCount = 1;

        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(context);
        CartSingleItem selectedItem = new CartSingleItem();
        selectedItem.setProductId(item.getProductId());
        selectedItem.setAlcoholicProduct(item.isAlcoholicProduct());
        selectedItem.setProductName(item.getName());
        // Only the first cached image is kept; with no images the cart line gets an empty string.
        if (item.getImages() != null && !item.getImages().isEmpty()) {
            selectedItem.setImage(toStringList(item.getImages()).get(0));
        } else {
            selectedItem.setImage("");
        }
        // The currency symbol is stored for display, while the analytics logs send the currency
        // code.
        selectedItem.setCurrency(businessInfo.getCurrency().getSymbol());

        CartItemVariant variant = new CartItemVariant();

        variant.setLabel(product.getVariant().getName());
        variant.setTypeName(product.getVariant().getVariantTypeName());
        variant.setTypeSku(product.getVariant().getId());
        // Scans every variant type for a SKU equal to the favourite's variant id. If several
        // match, the last one's price is kept.
        for (ProductVariantTypeCache types : item.getVariants().getTypes()) {
            if (types.getSku().equals(product.getVariant().getId())) {
                variant.setPrice(types.getPrice().getAmount());
            }
        }
        double variantPrice = variant.getPrice();
        boolean isTaxInclusive = BusinessHelper.isBusinessTaxInclusive(context);
        // The stored variant price is replaced by the tax-adjusted one. The tax below uses the
        // price before adjustment.
        variant.setPrice(CommonHelper.getTaxIncludedPrice(variantPrice,
                summaryCache.getTaxPercentage(), isTaxInclusive));
        selectedItem.setVariant(variant);

        ArrayList<CartItemAddon> cartItemAddOns = new ArrayList<>();

        // Each favourite addon id is searched across the whole addon tree: group, then type, then
        // subtype. The group name becomes the label, the type gives the name and the subtype gives
        // the subtype name and price. An id that matches no subtype adds nothing. An id that
        // matches twice adds the same object twice, carrying the last match's fields.
        for (ConsumerFavouriteAddon addon : product.getAddons()) {
            CartItemAddon cartItemAddon = new CartItemAddon();
            for (ProductAddOnCache productAddOn : item.getAddOns()) {
                for (ProductAddOnTypeCache productAddOnType : productAddOn.getTypes()) {
                    for (ProductAddOnSubTypeCache subType : productAddOnType.getSubTypes()) {
                        if (subType.getSku().equals(addon.getId())) {
                            cartItemAddon.setAddonSku(subType.getSku());
                            cartItemAddon.setLabel(productAddOn.getName());
                            cartItemAddon.setName(productAddOnType.getName());
                            cartItemAddon.setSubTypeName(subType.getName());
                            cartItemAddon.setPrice(subType.getPrice().getAmount());
                            cartItemAddOns.add(cartItemAddon);
                        }
                    }
                }
            }
        }

        selectedItem.setAddons(cartItemAddOns);

        // Tax is set only for a positive percentage. The base is the variant price before tax
        // adjustment plus the addon prices. Example: 12.00 + 3.00 at 8% gives a tax of 1.20.
        if (item.getTaxPercentage() > 0) {
            double taxablePrice = variantPrice;
            for (CartItemAddon addon : cartItemAddOns) {
                taxablePrice += addon.getPrice();
            }
            double tax = (taxablePrice * item.getTaxPercentage()) / 100;
            selectedItem.setTax(tax);
        }

        // Passes the product id, variant SKU and built addon list together with the current cart
        // items; a null result means no existing entry matched.
        CartItem existingItem = CartHelper.checkAndGetItem(item.getProductId(), variant.getTypeSku(), cartItemAddOns,
                CartHelper.getItems(context));

        // In the merge branch the existing note is kept and the stored entry is updated through
        // updateItem. selectedItem receives the new quantity and note but is not stored here; it
        // is only used below for the analytics price.
        if (existingItem != null) {
            userCount = existingItem.getQuantity() + 1;
            selectedItem.setQuantity(userCount);
            selectedItem.setNote(existingItem.getNote());
            CartHelper.updateItem(context, item.getProductId(), variant.getTypeSku(), cartItemAddOns,
                    userCount, existingItem.getNote());
        } else {
            // A new cart line always starts with quantity 1 and an empty note.
            selectedItem.setQuantity(userCount);
            selectedItem.setNote("");
            CartHelper.addItem(context, selectedItem);
        }

        // Each analytics service is gated by its own business flag and receives the cumulative
        // quantity, not the one unit just added.
        if (BusinessHelper.isGoogleAnalyticsEnabled(context)) {
            logGoogleAddToCart(item, userCount, selectedItem, summaryCache, businessInfo);
        }

        if (BusinessHelper.isFacebookAnalyticsEnabled(context)) {
            logFacebookAddToCart(item, userCount, selectedItem, summaryCache, businessInfo);
        }

        // Runs whether the item was merged or newly added.
        ProductsActivity.setAnimateCart();

        Toast.makeText(context, context.getString(R.string.product_details_item_added),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends one added-to-cart event whose content is JSON for a single item: product id, quantity
     * and unit price with tax. The value to sum is the same unit price, not multiplied by
     * quantity. Example: unit price 13.50 with quantity 3 logs 13.50.
     */
    private void logFacebookAddToCart(ProductCache product, int userCount,
                                      CartSingleItem selectedItem, ProductSummaryCache cache, BusinessInfo businessInfo) {
        AppEventsLogger logger = AppEventsLogger.newLogger(this.context);
        FacebookProductItem productItem = new FacebookProductItem(product.getProductId(),
                userCount, getItemPriceWithTax(selectedItem, cache));
        List<FacebookProductItem> facebookProductItems
                = Collections.singletonList(productItem);
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT,
                JsonSerializer2.toJson(facebookProductItems));
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product_group");
        // The currency code comes from business info, the same source that supplied the symbol
        // stored on the cart line.
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY,
                businessInfo.getCurrency().getCode());
        Log.d(LOG_TAG, String.format("Logging add to cart facebook event %s",
                params));
        logger.logEvent(
                AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
                getItemPriceWithTax(selectedItem, cache),
                params
        );
    }

    /**
     * Opens the detail screen only when both the product and its summary are in the cache. A
     * missing product shows a toast, while a present product with no summary does nothing.
     */
    void openProductDetail(final ConsumerFavouriteProduct product) {
        ProductCache productCache = this.productCache.getProduct(product.getProductInfo().getId());

        if (productCache != null) {
            ProductSummaryCache productSummary = this.productCache.getProductSummary(product.getProductInfo().getId());
            if (productSummary != null) {
                // The lowest price is turned into a string, formatted, and then wrapped with the
                // currency for the summary extra. The raw lowest and highest values are also sent
                // as numbers.
                String price = String.valueOf(productSummary.getPrice().getLowest());
                price = ContextHelper.formatAmount(price);
                // The category is found by product id, and its name fills the category extra.
                BusinessCategoryCache businessCategoryCache = this.productCache.findCategoryByProductId(product.getProductInfo().getId());

                Intent startDetail = new Intent(context, ProductDetailActivity.class);
                startDetail.putExtra("PRODUCT_ID_INTENT", productSummary.getProductId());
                startDetail.putExtra("PRODUCT_NAME_INTENT", productSummary.getName());
                startDetail.putExtra("PRODUCT_THUMBNAIL_INTENT", productSummary.getThumbImage());
                startDetail.putExtra("CATEGORY_NAME_INTENT", businessCategoryCache.getCategory().getName());
                startDetail.putExtra("PRICE_SUMMARY_INTENT", ContextHelper.formatCurrency(context, price));
                startDetail.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", productSummary.getPrice().getLowest());
                startDetail.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", productSummary.getPrice().getHighest());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                startDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startDetail);
            }
        } else {
            Toast.makeText(context, R.string.product_no_longer_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs an add-to-cart event with product id, name, the unit price with tax, the currency code
     * and the cumulative quantity. The category is a fixed string resource for favourites.
     */
    private void logGoogleAddToCart(ProductCache product, int userCount, CartSingleItem selectedItem,
                                    ProductSummaryCache cache, BusinessInfo businessInfo) {
        this.analytics = FirebaseAnalytics.getInstance(this.context);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, product.getProductId());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, product.getName());
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, context.getString(R.string.favourite_item_google_analytics_category));
        // A variant type named "[base]", compared case-insensitively, is reported under the
        // product name instead.
        params.putString(FirebaseAnalytics.Param.ITEM_VARIANT,
                selectedItem.getVariant().getTypeName().equalsIgnoreCase("[base]") ? product.getName()
                        : selectedItem.getVariant().getTypeName());
        params.putDouble(FirebaseAnalytics.Param.PRICE, getItemPriceWithTax(selectedItem, cache));
        params.putString(FirebaseAnalytics.Param.CURRENCY, businessInfo.getCurrency().getCode());
        params.putLong(FirebaseAnalytics.Param.QUANTITY, userCount);

        Bundle cartBundle = new Bundle();
        cartBundle.putBundle("item", params);

        this.analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);
    }

    /**
     * Builds a confirmation dialog from the same layout as showRemoveDialog, relabelling its
     * message, button text, button colour and title for adding to cart. The position is used only
     * to read the product name and is passed to the main button's listener.
     */
    public void showAddToCartDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View addToCartView = dialogInflater.inflate(R.layout.favourite_item_dialog_box, null);
        builder.setView(addToCartView);
        final AlertDialog addToCartDialog = builder.create();

        ImageView closeButton = addToCartView.findViewById(R.id.removeItemDialogClose);
        TextView dialogTitle = addToCartView.findViewById(R.id.dialogTitle);
        TextView dialogMessage = addToCartView.findViewById(R.id.removeItemMessage);
        dialogMessage.setText(R.string.favourite_screen_add_cart_item_text);
        Button addToCartButton = addToCartView.findViewById(R.id.mainButton);
        addToCartButton.setText(R.string.favourite_screen_add_cart_item_btn);
        addToCartButton.setBackgroundColor(ContextCompat.getColor(this.context, R.color.theme_main_color));
        dialogTitle.setText(String.format(this.context.getString(R.string.favourite_screen_add_cart_item_title),
                favourites.get(position).getProductInfo().getName()));
        // The message resource set above is read back and used as the format pattern, so a
        // placeholder in it receives the product name; without one, the text stays as set.
        dialogMessage.setText(String.format(dialogMessage.getText().toString(),
                favourites.get(position).getProductInfo().getName()));

        // The close icon's listener gets this adapter and the dialog. The main button's listener
        // also gets the position of the favourite.
        closeButton.setOnClickListener(new DismissDialogListener2(this, addToCartDialog));

        addToCartButton.setOnClickListener(new RemoveFavouriteListener(this, position, addToCartDialog));

        addToCartDialog.show();
    }


    /**
     * Uses the list passed in, not the field, to decide visibility: any element shows the content
     * container, an empty list shows the empty view. Both views are looked up on every call.
     */
    public void updateEmptyState(ArrayList<ConsumerFavouriteProduct> objects) {
        FrameLayout favouriteContent = rootView.findViewById(R.id.favouriteContent);
        LinearLayout favouriteEmpty = rootView.findViewById(R.id.favouriteEmpty);

        if (!objects.isEmpty()) {
            favouriteEmpty.setVisibility(View.GONE);
            favouriteContent.setVisibility(View.VISIBLE);
        } else {
            favouriteContent.setVisibility(View.GONE);
            favouriteEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made to it through this reference are
     * what getCount and getView read.
     */
    public ArrayList<ConsumerFavouriteProduct> getFavourites() {
        return this.favourites;
    }


    /**
     * Inflates the success layout and formats both its title and message from the layout's own
     * text with the product name. It attaches separate listeners to the close icon, the okay
     * button and the main button, which is held in removeButton.
     */
    public void showAddToCartSuccessDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View addToCartSuccessView = dialogInflater.inflate(R.layout.
                favourite_item_add_cart_success_dialog_box, null);
        builder.setView(addToCartSuccessView);
        final AlertDialog addToCartSuccessDialog = builder.create();

        ImageView closeButton = addToCartSuccessView.findViewById(R.id.removeItemDialogClose);
        TextView dialogTitle = addToCartSuccessView.findViewById(R.id.dialogTitle);
        TextView dialogMessage = addToCartSuccessView.findViewById(R.id.removeItemMessage);
        Button removeButton = addToCartSuccessView.findViewById(R.id.mainButton);
        Button cancelButton = addToCartSuccessView.findViewById(R.id.okayButton);
        dialogTitle.setText(String.format(dialogTitle.getText().toString(),
                favourites.get(position).getProductInfo().getName()));
        dialogMessage.setText(String.format(dialogMessage.getText().toString(),
                favourites.get(position).getProductInfo().getName()));

        closeButton.setOnClickListener(new DismissFavouritesListener(this, addToCartSuccessDialog));

        cancelButton.setOnClickListener(new DismissClickListener(this, addToCartSuccessDialog));

        removeButton.setOnClickListener(new DismissAndNavigateClickListener(this, addToCartSuccessDialog));

        addToCartSuccessDialog.show();
    }

    /**
     * Reuses the confirmation layout, relabelled for removal. The main button's listener also gets
     * the progress area, the position and the dialog.
     */
    public void showRemoveDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View removeItemView = dialogInflater.inflate(R.layout.favourite_item_dialog_box, null);
        builder.setView(removeItemView);
        final AlertDialog removeItemDialog = builder.create();

        ImageView closeButton = removeItemView.findViewById(R.id.removeItemDialogClose);
        TextView dialogTitle = removeItemView.findViewById(R.id.dialogTitle);
        TextView dialogMessage = removeItemView.findViewById(R.id.removeItemMessage);
        dialogMessage.setText(R.string.favourite_screen_remove_item_text);
        Button removeButton = removeItemView.findViewById(R.id.mainButton);
        LinearLayout progressCircle = removeItemView.findViewById(R.id.progressCircleArea);
        removeButton.setText(R.string.favourite_screen_remove_item_btn);
        dialogTitle.setText(String.format(this.context.getString(R.string.favourite_screen_remove_item_title),
                favourites.get(position).getProductInfo().getName()));
        dialogMessage.setText(String.format(dialogMessage.getText().toString(),
                favourites.get(position).getProductInfo().getName()));

        closeButton.setOnClickListener(new DialogDismissClickListener2(this, removeItemDialog));

        removeButton.setOnClickListener(new FavouriteRemoveClickListener(this, progressCircle,
                position, removeItemDialog));

        removeItemDialog.show();
    }

    @Override
    public int getCount() {
        return favourites.size();
    }

    @Override
    public ConsumerFavouriteProduct getItem(int pos) {
        return favourites.get(pos);
    }

    /**
     * The row position serves as the id, so an id follows the position and does not stay with a
     * favourite after the list changes.
     */
    @Override
    public long getItemId(int p) {
        return p;
    }

    /**
     * Reuses convertView when given. Every bound field is set on both branches (visible or gone,
     * image or cleared), so a recycled row never keeps the previous row's content. Listeners are
     * rebuilt on each bind so they carry the current position.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.consumer_favourite_list_item, parent, false);
        }

        TextView tvItemName = v.findViewById(R.id.tvProductName);
        TextView tvVariant = v.findViewById(R.id.tvVariant);
        TextView tvProductAddOns = v.findViewById(R.id.tvAddOns);
        ImageView imgItem = v.findViewById(R.id.imgProduct);
        LinearLayout removeButton = v.findViewById(R.id.removeItemLayout);
        LinearLayout openDetail = v.findViewById(R.id.layoutContent);
        Button cartAddIcon = v.findViewById(R.id.addToCartButton);

        openDetail.setOnClickListener(new FavouriteProductClickListener(this, position));
        removeButton.setOnClickListener(new PositionClickListener(this, position));
        cartAddIcon.setOnClickListener(new ItemIndexClickListener(this, position));
        ConsumerFavouriteProduct item = favourites.get(position);

        tvItemName.setText(item.getProductInfo().getName());
        // The variant line is shown only when a variant exists and neither its name nor its type
        // name is "[base]". It uses the same format resource as the addon lines.
        if ((item.getVariant() != null && !item.getVariant().getName().equals("[base]")) &&
                (!item.getVariant().getVariantTypeName().equals("[base]"))) {
            tvVariant.setVisibility(View.VISIBLE);
            tvVariant.setText(String.format(context.getString(R.string.favourite_item_addon_variant_format),
                    item.getVariant().getName(), item.getVariant().getVariantTypeName()));
        } else {
            tvVariant.setVisibility(View.GONE);
        }
        // The first addon sets the text, and each further addon is appended after a newline.
        // maxLines equals the addon count, so there is one line per addon. Example: two addons
        // give "first\nsecond" with maxLines 2.
        if (item.getAddons() != null && !item.getAddons().isEmpty()) {
            tvProductAddOns.setVisibility(View.VISIBLE);
            tvProductAddOns.setMaxLines(item.getAddons().size());
            tvProductAddOns.setText(String.format(context.getString(R.string.favourite_item_addon_variant_format), item.getAddons().get
                    (0).getAddonName(), item.getAddons().get(0).getAddonTypeName()));
            if (item.getAddons().size() > 1) {
                for (int i = 1; i < item.getAddons().size(); i++) {
                    tvProductAddOns.setText(String.format("%s\n%s", tvProductAddOns.getText(),
                            String.format(context.getString(R.string.favourite_item_addon_variant_format),
                                    item.getAddons().get(i).getAddonName(),
                                    item.getAddons().get(i).getAddonTypeName())));
                }
            }
        } else {
            tvProductAddOns.setVisibility(View.GONE);
        }

        // The image is loaded only for a non-empty URL; otherwise the drawable is cleared so a
        // recycled row does not show an old image.
        if (favourites.get(position).getProductInfo().getImageUrl() != null &&
                !favourites.get(position).getProductInfo().getImageUrl().isEmpty()) {
            ImageLoaderHelper.loadImage(favourites.get(position).getProductInfo().getImageUrl(),
                    imgItem);
        } else {
            imgItem.setImageDrawable(null);
        }
        return v;
    }
}
