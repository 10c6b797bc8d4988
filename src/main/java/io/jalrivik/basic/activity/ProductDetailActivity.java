/*
 * Shows one product's detail screen from Realm-cached data and runs an add-to-cart dialog where
 * the user picks a variant, add-ons, quantity and a note. onCreate reads the intent extras, opens
 * Realm, and loads the product summary and product through BusinessCacheHelper. bindProductDetails
 * then fills the screen, and refreshVariantsAndAddons seeds the selectedVariant and selectedAddons
 * fields with the first visible variant type and the default add-on subtypes. The dialog handlers
 * read and replace those two fields, and after each change updateUnitPrice and updateSubTotal
 * recompute the dialog's prices from them; getSelectedPrice feeds the same total to analytics. The
 * Realm instance and the product change listener live from onCreate until onDestroy, and onResume
 * registers the activity with the app as the Realm DB listener.
 */
package io.jalrivik.basic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Stream;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.adapter.AddOnRecyclerAdapter;
import io.jalrivik.basic.adapter.AddOnSubTypeAdapter;
import io.jalrivik.basic.adapter.AddOnTypeAdapter;
import io.jalrivik.basic.adapter.ProductThumbnailAdapter;
import io.jalrivik.basic.adapter.VariantTypeRecyclerAdapter;
import io.jalrivik.basic.task.ProductDetailsTask;
import io.jalrivik.basic.rest.domain.FacebookProductItem;
import io.jalrivik.basic.rest.domain.cache.AlertMessage;
import io.jalrivik.basic.rest.domain.cache.ConsumerFavouriteAddonCache;
import io.jalrivik.basic.rest.domain.cache.ConsumerFavouriteProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.domain.cache.RealmString;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomRecyclerView;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.JsonSerializer2;
import io.jalrivik.basic.util.OrderConfigKey;
import io.jalrivik.basic.util.OrderHeadConfigChecker;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.ButtonActionHandleHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.GroupOrderHelper;
import io.jalrivik.basic.util.helper.ProductConfigs;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.dao.GroupOrderInfo;
import io.jalrivik.basic.util.widget.ListTagHandler;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Product detail activity that also acts as a RealmDbUpdateReceiver listener: onComplete refreshes
 * whichever add-on adapters the dialogs have created, while onProgress and onFailure do nothing.
 */
public class ProductDetailActivity extends BaseSessionActivity
        implements RealmDbUpdateReceiver.RealmDbListener {

    private static final String TAG = ProductDetailActivity.class.getSimpleName();
    /**
     * When a product description contains this marker, bindProductDetails shows a loading view and
     * starts ProductDetailsTask instead of rendering the description as HTML.
     */
    private static String tooLargeContentMarker = "TOO_LARGE_CONTENT";
    /**
     * Set to this in onCreate before any view lookup, because loadProductImage and
     * bindProductDetails find views through it.
     */
    Activity hostActivity;
    /**
     * Opened in onCreate through RealmFactory and closed in onDestroy; setVariantVisible writes
     * through it, so it must stay open while the screen is shown.
     */
    private Realm realm;
    /**
     * The product currently bound to the screen, set by bindProductDetails; it stays null until
     * loadProduct runs in onCreate, and sharing, analytics and the add-on handlers read it.
     */
    ProductCache product;
    String productId;
    private String currencyCode;

    /**
     * Rebuilt by refreshVariantsAndAddons with only the visible variant types; index 0 is the
     * default selection, and bindVariants and showVariantPrice read it, so it must hold at least
     * one entry.
     */
    ArrayList<ProductVariantTypeCache> variantTypes;
    BusinessInfo businessInfo;
    /**
     * Supplies the tax percentage for tax-included prices; updateUnitPrice checks isValid first
     * and closes the screen once the Realm object is gone.
     */
    ProductSummaryCache productSummary;
    BusinessCacheHelper productsRepository;
    AddOnRecyclerAdapter addOnsAdapter;
    AddOnTypeAdapter addOnTypesAdapter;
    ButtonActionHandleHelper buttonActionHelper;
    /**
     * The Realm-managed product that productChangeListener is attached to; onDestroy removes the
     * listener from whatever object this field holds.
     */
    private ProductCache realmProduct;
    /**
     * Falls back to businessInfo in onCreate; its duration price groups and timezone decide which
     * variant types are visible.
     */
    private BusinessInfo preferredBusinessInfo;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Current dialog choice; unit price is this variant's price plus every entry in
     * selectedAddons, before tax is applied.
     */
    private CartItemVariant selectedVariant;
    /**
     * Mutable list that the add-on handlers edit in place or replace; refreshVariantsAndAddons
     * resets it to the default subtypes.
     */
    private List<CartItemAddon> selectedAddons;
    private RealmChangeListener productChangeListener;
    private Button retryButton;
    private List<String> pendingSkus = new ArrayList<>();
    private boolean isAvailable = false;
    /**
     * Points to the advanced-theme price view under Theme1 and to the summary price view
     * otherwise; showVariantPrice and strikeOutPrice write to whichever one was chosen in
     * onCreate.
     */
    TextView priceView;
    private String shareUrl;
    /**
     * 0 means no usable promotion; bindPromoPrice overwrites it with the tax-included amount, and
     * strikeOutPrice only tests it for non-zero.
     */
    private double promoPrice = 0;
    private String promoExpiryDate = null;
    private OrderHeadConfigChecker orderHeadConfigChecker = new OrderHeadConfigChecker();
    /**
     * Low and high summary prices from the intent, defaulting to 0; a zero or equal pair makes
     * showVariantPrice show a single price with no "upwards" suffix.
     */
    private double priceLow;
    private double priceHigh;
    /**
     * Read once in onCreate from the order head configs; when true, every price view on the screen
     * and in the dialog is hidden.
     */
    private boolean priceHidden;
    private AppEventsLogger appEventsLogger;

    /**
     * Wraps the group order data in a GroupMembersDialogListener; bindGroupOrder attaches it to
     * the edit-members button.
     */
    public View.OnClickListener groupOrderClickListener(final GroupOrderInfo data) {
        return new GroupMembersDialogListener(this, data);
    }

    /**
     * Reads the free-text note the user typed into the add-to-cart dialog.
     */
    public String getSpecialInstructions(Dialog dialog){
        TextView textView = (TextView) dialog.findViewById(R.id.add2CartSpecialInstructions);
        return textView.getText().toString();
    }

    /**
     * Only writes the text; callers call updateSubTotal afterwards, because the subtotal is
     * computed from this text.
     */
    public void setQuantityText(Dialog dialog, int intValue) {
        TextView quantityView = (TextView) dialog.findViewById(R.id.add2CartQuantity);
        quantityView.setText(String.valueOf(intValue));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fills the variant section of the add-to-cart dialog in one of two modes, chosen by the
     * PRODUCT_VARIANT_POPUP_ENABLED config. With the config off, a flat recycler lists
     * variantTypes with index 0 preselected, and a tap updates the selected variant and recomputes
     * prices in place. With it on, the first visible type's name, SKU and tax-included price are
     * shown, and a change button opens ProductVariantClickListener. Both modes index variantTypes
     * at 0, so refreshVariantsAndAddons must have run with at least one visible type.
     */
    public void bindVariants(Dialog dialog, ProductVariantCache product) {
        boolean taxIncluded = BusinessHelper.isBusinessTaxInclusive(this);
        Resources resources = dialog.getContext().getResources();
        LinearLayout popupLayout = (LinearLayout) dialog.findViewById(R.id.variantPopupLayout);
        LinearLayout flatLayout = (LinearLayout) dialog.findViewById(R.id.variantFlatLayout);

        LinearLayout selectedVariantLayout = (LinearLayout) dialog.findViewById(R.id.selectedVariantLayout);
        TextView variantNameView = (TextView) dialog.findViewById(R.id.add2CartCurrentVariantName);
        TextView variantSkuView = (TextView) dialog.findViewById(R.id.add2CartCurrentVariantSku);
        TextView variantPriceView = (TextView) dialog.findViewById(R.id.add2CartCurrentVariantPrice);
        if (priceHidden) {
            variantPriceView.setVisibility(View.GONE);
        }
        Button changeVariantButton = (Button) dialog.findViewById(R.id.add2CartChangeVariantBtn);
        // A disabled popup config means the flat list stays and the single selected-variant row is
        // hidden.
        if (!orderHeadConfigChecker.isConfigEnabled(OrderConfigKey.PRODUCT_VARIANT_POPUP_ENABLED, this.businessInfo)) {
            TextView flatLayoutTitle = (TextView) dialog.findViewById(R.id.add2CartFlatVariantTitle);
            selectedVariantLayout.setVisibility(View.GONE);
            flatLayoutTitle.setText(String.format(resources.getString(R.string.product_screen_add2cart_type_choose_prefix), product.getName()));
            CustomRecyclerView recyclerView = (CustomRecyclerView) dialog.findViewById(R.id.variantList);
            VariantTypeRecyclerAdapter adapter =
                    new VariantTypeRecyclerAdapter(this, variantTypes, variantTypes.get(0).getSku(), this.product.getTaxPercentage());
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(adapter);
            // Tap handler: copies the tapped type's SKU, name and regular price amount into the
            // current CartItemVariant, moves the adapter's highlight, and refreshes the dialog
            // prices.
            adapter.setItemClickListener((position, view) -> {
                ProductVariantTypeCache selectedVariant = variantTypes.get(position);
                // getSelectedVariant returns the shared field object, so the setters below mutate
                // it directly and setSelectedVariant stores the same reference again.
                CartItemVariant cartVariant = getSelectedVariant();
                cartVariant.setTypeSku(selectedVariant.getSku());
                cartVariant.setTypeName(selectedVariant.getName());
                cartVariant.setPrice(selectedVariant.getPrice().getAmount());
                setSelectedVariant(cartVariant);
                adapter.setSelectedSku(selectedVariant.getSku());
                adapter.notifyDataSetChanged();
                // Unit price must be refreshed first, because updateSubTotal reads the plain
                // unit-price text that updateUnitPrice writes.
                updateUnitPrice(dialog);
                updateSubTotal(dialog);
            });
        } else {
            flatLayout.setVisibility(View.GONE);
            popupLayout.setVisibility(View.VISIBLE);
            selectedVariantLayout.setVisibility(View.VISIBLE);
            TextView variantDialogTitle = (TextView) dialog.findViewById(R.id.add2CartVariantTitle);
            variantDialogTitle.setText(String.format(resources.getString(R.string.product_screen_add2cart_type_choose_prefix), product.getName()));
            variantNameView.setText(variantTypes.get(0).getName());
            variantSkuView.setText(variantTypes.get(0).getSku());
            // Example: amount 10.00 with a 10 percent tax and a non-inclusive business gives
            // whatever getTaxIncludedPrice returns for that flag, and that result is then
            // formatted and prefixed with the currency.
            double price = CommonHelper.getTaxIncludedPrice(variantTypes.get(0).getPrice().getAmount(), productSummary.getTaxPercentage(), taxIncluded);
            String priceValue = ContextHelper.formatAmount(String.valueOf(price));
            variantPriceView.setText(ContextHelper.formatCurrency(this, priceValue));
            changeVariantButton.setOnClickListener(new ProductVariantClickListener(this, product, variantSkuView, resources,
                    taxIncluded, variantNameView, variantPriceView, dialog));
        }
    }

    /**
     * Builds a three-option dialog for a saved favourite: close, customise
     * (ProductDetailRetryClickListener) and add the favourite (FavouriteCacheClickListener). The
     * label starts as the product name and passes through up to two format strings, so a favourite
     * with a named variant and two add-ons gets both the variant and the add-on count appended, in
     * that order.
     */
    public void showFavouriteDialog(ConsumerFavouriteProductCache dataSet) {
        AlertDialog.Builder favouriteDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View promptView = layoutInflater.inflate(R.layout.add_cart_choose_dialog_box, null);
        favouriteDialogBuilder.setView(promptView);
        final AlertDialog removeItemDialog = favouriteDialogBuilder.create();
        ImageView closeRemoveItemDialog = (ImageView) promptView.findViewById(R.id.removeItemDialogClose);
        LinearLayout customiseOption = (LinearLayout) promptView.findViewById(R.id.layoutCustomize);
        LinearLayout favouriteOption = (LinearLayout) promptView.findViewById(R.id.layoutAddFavourite);
        TextView itemText = (TextView) promptView.findViewById(R.id.itemText);
        itemText.setText(dataSet.getProductInfo().getName());
        // The variant part is added only when both the variant name and its type name differ from
        // "[base]", which appears to mark a product with no real variants.
        if (dataSet.getVariant() != null && !dataSet.getVariant().getName().equals("[base]") && !dataSet.getVariant().getVariantTypeName().equals("[base]")) {
            itemText.setText(String.format(getString(R.string.add_cart_choose_dialog_variant_format),
                    itemText.getText(), dataSet.getVariant().getName(), dataSet.getVariant().getVariantTypeName()));
        }
        if (dataSet.getAddons() != null) {
            // Any non-null add-on list appends its size, including a size of 0.
            itemText.setText(String.format(getString(R.string.add_cart_choose_dialog_addons_format),
                    itemText.getText(), dataSet.getAddons().size()));
        }
        closeRemoveItemDialog.setOnClickListener(new ProductDetailDismissListener(this, removeItemDialog));
        customiseOption.setOnClickListener(new ProductDetailRetryClickListener(this, removeItemDialog));
        favouriteOption.setOnClickListener(new FavouriteCacheClickListener(this, dataSet, removeItemDialog));
        removeItemDialog.show();
    }

    /**
     * Shows the floating action button only outside Theme1, where onCreate wires a separate
     * add-to-cart bar instead, and only when purchases are allowed.
     */
    public void showAddButton(ProductCache product) {
        if (!BusinessHelper.OrderHeadConfigs.getProductDetailPageTheme(this.getApplicationContext()).equals("Theme1") &&
                BusinessHelper.isPurchaseAllowed(this.getApplicationContext())) {
            FloatingActionButton mMainActionFab = (FloatingActionButton) hostActivity.findViewById(R.id.productMainActionFab);
            mMainActionFab.setVisibility(View.VISIBLE);
            // Starts invisible at double size, then animates to full opacity and normal scale over
            // 500 ms.
            mMainActionFab.setAlpha(0f);
            mMainActionFab.setScaleX(2f);
            mMainActionFab.setScaleY(2f);
            mMainActionFab.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(500);
            mMainActionFab.setOnClickListener(new FavouriteButtonClickListener(this, mMainActionFab));
        }
    }

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    public void setSelectedVariant(CartItemVariant selectedVariant) {
        this.selectedVariant = selectedVariant;
    }

    public void setSelectedAddons(List<CartItemAddon> selectedAddons) {
        this.selectedAddons = selectedAddons;
    }

    /**
     * Parses the quantity field and falls back to 1 when the text is not an integer, such as
     * "abc"; values like "0" or "-2" parse and are returned unchanged.
     */
    public int getQuantity(Dialog dialog) {
        int quantity = 1;
        try {
            TextView cartQuantity = (TextView) dialog.findViewById(R.id.add2CartQuantity);
            quantity = Integer.parseInt(cartQuantity.getText().toString());

        } catch (NumberFormatException e) {
            quantity = 1;
        }
        return quantity;
    }

    @Override
    public void onFailure() {

    }

    public void setProduct(ProductCache product) {
        this.product = product;
    }

    /**
     * Reads the hidden plain-number price that updateUnitPrice writes; if that text does not parse
     * as a double, the unit price is treated as 0.00, so the subtotal shows zero.
     */
    public double getUnitPriceWithoutCurrency(Dialog dialog) {
        TextView unitPriceView = (TextView) dialog.findViewById(R.id.add2CartUnitPriceWithoutCurrency);
        double unitPrice = 0.00;
        try {
            unitPrice = Double.valueOf(unitPriceView.getText().toString());

        } catch (NumberFormatException e) {
            unitPrice = 0.00;
        }
        return unitPrice;
    }

    /**
     * Realm update callback; both adapters are created lazily by the dialogs, so either may still
     * be null when this runs.
     */
    @Override
    public void onComplete() {
        if (addOnsAdapter != null) {
            addOnsAdapter.notifyDataSetChanged();
        }
        if (addOnTypesAdapter != null) {
            addOnTypesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgress() {

    }

    /**
     * Shows the item-owner row only when group ordering is enabled, group order info exists and it
     * has members; every other case falls through to hide the row. The owner badge shows the first
     * character of the active member's name.
     */
    public void bindGroupOrder(Dialog dialog) {
        LinearLayout addToCartGroupOrderView = (LinearLayout) dialog.findViewById(R.id.add2CartGroupOrderView);
        if (businessInfo.isGroupOrderingEnabled()) {
            GroupOrderInfo groupOrderInfo = GroupOrderHelper.getGroupOrderInfo(hostActivity);
            if (groupOrderInfo != null) {
                if (!groupOrderInfo.getMembers().isEmpty()) {
                    TextView itemOwnerNames = (TextView) dialog.findViewById(R.id.itemOwnerNames);
                    TextView itemOwnerSign = (TextView) dialog.findViewById(R.id.itemOwnerSign);
                    Button editMembersButton = (Button) dialog.findViewById(R.id.editGroupOrderMembersButton);
                    itemOwnerNames.setText(groupOrderInfo.getActiveMember());
                    itemOwnerSign.setText(String.valueOf(groupOrderInfo.getActiveMember().charAt(0)));
                    editMembersButton.setOnClickListener(groupOrderClickListener(groupOrderInfo));

                    // Returning here skips the hide below, which is reached only when one of the
                    // three conditions fails.
                    return;
                }
            }
        }

        addToCartGroupOrderView.setVisibility(View.GONE);
    }

    /**
     * Fetches the product again, attaches the change listener to that object, hides the loading
     * view and binds the screen. Because realmProduct is replaced, onDestroy later detaches from
     * this newest object.
     */
    public void loadProduct(String productId) {
        realmProduct = productsRepository.getProduct(productId);
        realmProduct.addChangeListener(productChangeListener);
        LinearLayout loadingView = (LinearLayout) hostActivity.findViewById(R.id.productLoadingView);
        loadingView.setVisibility(View.GONE);
        bindProductDetails(realmProduct);
    }

    /**
     * Keeps the quantity at 1 or more; at 1 nothing changes and the subtotal is not recomputed.
     */
    public void decrementQuantity(Dialog dialog) {
        int quantity = getQuantity(dialog);
        if (quantity > 1) {
            setQuantityText(dialog, quantity - 1);
            updateSubTotal(dialog);
        }
    }

    /**
     * A non-numeric quantity resets to 1 instead of incrementing; the subtotal is recomputed in
     * both cases.
     */
    public void incrementQuantity(Dialog dialog) {
        try {
            TextView cartQuantity = (TextView) dialog.findViewById(R.id.add2CartQuantity);
            int quantity = Integer.parseInt(cartQuantity.getText().toString());
            setQuantityText(dialog, quantity + 1);

        } catch (NumberFormatException e) {
            setQuantityText(dialog, 1);
        }
        updateSubTotal(dialog);
    }

    /**
     * Subtotal equals quantity times the already tax-adjusted unit price. Example: quantity 3 and
     * unit 4.50 give 13.5, which is passed through formatAmount and then formatCurrency.
     */
    public void updateSubTotal(Dialog dialog) {
        TextView subTotalView = (TextView) dialog.findViewById(R.id.add2CartSubTotal);
        double quantity = getQuantity(dialog);
        double unitPrice = getUnitPriceWithoutCurrency(dialog);
        double subTotal = quantity * unitPrice;
        subTotalView.setText(ContextHelper.formatCurrency(this, ContextHelper.formatAmount(String.valueOf(subTotal))));
    }

    /**
     * Sums the variant price and each selected add-on price, applies tax through
     * getTaxIncludedPrice using the business's tax-inclusive flag and productSummary's percentage,
     * and writes the result both as currency text and as the plain number
     * getUnitPriceWithoutCurrency reads. Example: variant 5.00 with add-ons 1.00 and 0.50 gives
     * 6.50 before tax. selectedVariant and selectedAddons must already be set by
     * refreshVariantsAndAddons.
     */
    public void updateUnitPrice(Dialog dialog) {
        double unitPrice = selectedVariant.getPrice();
        for (CartItemAddon selectedAddon : selectedAddons) {
            unitPrice = unitPrice + selectedAddon.getPrice();
        }
        boolean taxIncluded = BusinessHelper.isBusinessTaxInclusive(this);

        if (productSummary.isValid()) {
            double price = CommonHelper.getTaxIncludedPrice(unitPrice, productSummary.getTaxPercentage(), taxIncluded);
            TextView unitPriceView = (TextView) dialog.findViewById(R.id.add2CartUnitPrice);
            TextView unitPriceValueView = (TextView) dialog.findViewById(R.id.add2CartUnitPriceWithoutCurrency);
            String priceValue = ContextHelper.formatAmount(String.valueOf(price));
            unitPriceView.setText(ContextHelper.formatCurrency(this, priceValue));
            unitPriceValueView.setText(ContextHelper.formatAmount(String.valueOf(price)));
        } else {
            showUnavailableAndFinish();
        }
    }

    /**
     * Returns the businessInfo field; callers use it for the tax percentage and the currency.
     */
    public BusinessInfo showConnectionError() {
        return this.businessInfo;
    }

    public List<CartItemAddon> getSelectedAddons() {
        return selectedAddons;
    }

    /**
     * Order matters here: hostActivity is set before loadProductImage, productSummary is loaded
     * before bindPromoPrice, priceView and priceHidden are set before loadProduct binds prices
     * into them, and loadProduct runs before the analytics calls and the additional-info loop,
     * which all read product.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appEventsLogger = AppEventsLogger.newLogger(this);
        setContentView(R.layout.activity_product_detail_v2);
        this.hostActivity = this;
        this.setBusinessInfo(BusinessHelper.getBusinessInfo(this));
        this.preferredBusinessInfo = BusinessHelper.getPreferredBusinessInfo(this);
        // Without a preferred business, the main business info supplies the variant visibility
        // rules.
        this.preferredBusinessInfo = this.preferredBusinessInfo == null ? businessInfo : preferredBusinessInfo;
        FacebookSdk.sdkInitialize(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setOnTouchListener(new ProductDetailTouchBlocker(this));

        // Must be set before loadProduct, because bindProductDetails and updateCartSummary hide
        // price views based on it.
        this.priceHidden = BusinessHelper.OrderHeadConfigs.isProductDetailPagePriceDisabled(hostActivity.getApplicationContext());
        this.productId = getIntent().getStringExtra("PRODUCT_ID_INTENT");
        String productName = getIntent().getStringExtra("PRODUCT_NAME_INTENT");
        String categoryName = getIntent().getStringExtra("CATEGORY_NAME_INTENT");
        String priceSummary = getIntent().getStringExtra("PRICE_SUMMARY_INTENT");
        String thumbImage = getIntent().getStringExtra("PRODUCT_THUMBNAIL_INTENT");
        // Missing extras default to 0, which later forces showVariantPrice into its single-price
        // form.
        priceLow = getIntent().getDoubleExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", 0);
        priceHigh = getIntent().getDoubleExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", 0);
        loadProductImage(thumbImage);
        // Realm is opened before the repository because BusinessCacheHelper queries through this
        // instance.
        realm = RealmFactory.openRealm(this);

        productsRepository = new BusinessCacheHelper(realm);
        realmProduct = productsRepository.getProduct(productId);

        isAvailable = productsRepository.isFavourite(productId, ContextHelper.getBusinessPreferredStore(this));

        productSummary = productsRepository.getProductSummary(productId);
        // The raw promotional amount and expiry are captured here; bindPromoPrice later validates
        // the period and applies tax.
        if (productSummary.getPromotionalPrice() != null) {
            promoPrice = productSummary.getPromotionalPrice().getAmount();
            promoExpiryDate = productSummary.getPromotionalPrice().getExpiryDate();
        }
        currencyCode = ContextHelper.getCurrencyCode(this);
        buttonActionHelper = new ButtonActionHandleHelper();
        shareUrl = getString(R.string.product_facebook_share_url);

        // Set the title bar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle("");
        this.setSupportActionBar(myToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable upArrow = myToolbar.getNavigationIcon();
        // Tints the toolbar's back arrow with the app bar text color, so the toolbar must already
        // have its navigation icon from setDisplayHomeAsUpEnabled.
        upArrow.setColorFilter(getResources().getColor(R.color.app_bar_text_color), PorterDuff.Mode.SRC_ATOP);

        TextView productNameView = (TextView) findViewById(R.id.productName);
        TextView categoryView = (TextView) findViewById(R.id.productCategory);
        ImageView categoryIcon = (ImageView) findViewById(R.id.productCategoryIcon);

        bindPromoPrice();

        LinearLayout addToCartLayout = (LinearLayout) findViewById(R.id.addToCartLayout);
        LinearLayout addToCartButton = (LinearLayout) findViewById(R.id.addToCartButton);

        RelativeLayout nameAndPriceLayout = (RelativeLayout) findViewById(R.id.productNameAndPrice);
        LinearLayout productInfo = (LinearLayout) findViewById(R.id.productInfo);
        LinearLayout infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
        TextView deliveryNoticeTitle = (TextView) findViewById(R.id.deliveryNoticeTitleTextView);
        TextView deliveryNotice= (TextView) findViewById(R.id.deliveryNoticeTextView);
        ImageView infoIcon = (ImageView) findViewById(R.id.infoIcon);

        TextView taxView = (TextView) findViewById(R.id.taxView);

        // A business tax percentage of exactly 0 hides the tax note.
        if(showConnectionError().getTaxPercentage() == 0){
            taxView.setVisibility(View.GONE);
        }
        LinearLayout viewCartLayout = (LinearLayout) findViewById(R.id.viewCartBtnArea);

        // Theme1 shows the price in the advanced view, bottom-aligns the name and price, and uses
        // the add-to-cart bar; other themes rely on the floating button from showAddButton.
        if (BusinessHelper.OrderHeadConfigs.getProductDetailPageTheme(this.getApplicationContext()).equals("Theme1")) {
            this.priceView = (TextView) findViewById(R.id.productPriceAdvance);
            this.priceView.setVisibility(View.VISIBLE);
            nameAndPriceLayout.setGravity(Gravity.BOTTOM);
            addToCartLayout.setVisibility(View.VISIBLE);
            productInfo.setVisibility(View.GONE);

            // Each tap reloads the product from the cache before opening the dialog, so a deleted
            // product closes the screen instead.
            addToCartButton.setOnClickListener(view -> loadAndShowProduct());
        } else {
            this.priceView = (TextView) findViewById(R.id.productSummaryPrice);
            this.priceView.setVisibility(View.VISIBLE);

            nameAndPriceLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            addToCartLayout.setVisibility(View.GONE);

        }
        // The cart summary bar is shown and filled only when purchases are allowed.
        if (BusinessHelper.isPurchaseAllowed(this.getApplicationContext())) {
            viewCartLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_main_color));
            updateCartSummary();
        } else {
            viewCartLayout.setVisibility(View.GONE);
        }
        productNameView.setText(productName);
        // A missing category name hides both the category label and its icon.
        if (categoryName != null) {
            categoryView.setText(categoryName);
        } else {
            categoryView.setVisibility(View.GONE);
            categoryIcon.setVisibility(View.GONE);
        }

        // Runs after priceView is chosen above, since it strikes through whichever price view is
        // in use.
        strikeOutPrice();
        retryButton = (Button) findViewById(R.id.retryBtn);
        retryButton.setOnClickListener(new ProductLoadingClickListener(this));
        // Created before loadProduct because loadProduct attaches it to the product object it
        // fetches.
        productChangeListener = new RealmProductChangeListener(this);
        realmProduct.addChangeListener(productChangeListener);
        loadProduct(productId);

        // Fetched again from hostActivity; the analytics methods below depend on this field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(hostActivity);
        if(BusinessHelper.isGoogleAnalyticsEnabled(hostActivity)) {
            logViewItemAnalytics(categoryName);
        }

        if(BusinessHelper.isFacebookAnalyticsEnabled(hostActivity)){
            logFacebookViewContent(categoryName);
        }

        // Scans the product's additional info for entries named "AlertMessage", parses each
        // description with Gson, and shows its title and text for the current language code; with
        // several matching entries the last one wins. Each match needs title and text entries for
        // the current language, because toString is called on the map values.
        int productAdditionalInfoSize = product.getAdditionalInfo().size();

        for(int i=0; i< productAdditionalInfoSize; i++){
            if(product.getAdditionalInfo().get(i).getName().equals("AlertMessage")) {
                AlertMessage alertMessage = new Gson().fromJson(product.getAdditionalInfo().get(i).getDescription(), AlertMessage.class);
                deliveryNoticeTitle.setText(alertMessage.getTitle().get(ContextHelper.getLanguageCode(this)).toString());
                deliveryNotice.setText(alertMessage.getText().get(ContextHelper.getLanguageCode(this)).toString());

                infoLayout.setVisibility(View.VISIBLE);

                // An optional style color string is parsed by Color.parseColor and applied to both
                // texts, a 1 dp border on the notice background and the info icon; the cast
                // requires the background to be a GradientDrawable.
                if(alertMessage.getStyle() != null && alertMessage.getStyle().get("color") != null){
                    deliveryNoticeTitle.setTextColor(Color.parseColor((String) alertMessage.getStyle().get("color")));
                    deliveryNotice.setTextColor(Color.parseColor((String) alertMessage.getStyle().get("color")));
                    ((GradientDrawable) infoLayout.getBackground())
                            .setStroke(toPixels(1), Color.parseColor((String) alertMessage.getStyle().get("color")));
                    infoIcon.setColorFilter(Color.parseColor((String) alertMessage.getStyle().get("color")));
                }

            }
        }
    }

    /**
     * Tints the share icon, then closes the screen if the product failed to load or its Realm
     * object is no longer valid.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_detail_actionbar_actions, menu);
        menu.findItem(R.id.action_product_share).getIcon()
                .setColorFilter(ContextCompat.getColor(hostActivity, R.color.app_bar_text_color), PorterDuff.Mode.MULTIPLY);

        if (getProduct() == null || !getProduct().isValid()) {
            showUnavailableAndFinish();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The listener is removed before the Realm is closed, because removing it afterwards would
     * touch a closed Realm object.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        realmProduct.removeChangeListener(productChangeListener);
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // The product is fetched again so a product deleted after the screen opened shows the
            // unavailable message instead of a share dialog.
            case R.id.action_product_share:
                ProductCache cachedProduct = productsRepository.getProduct(productId);
                if (cachedProduct == null || !cachedProduct.isValid()) {
                    showUnavailableAndFinish();

                } else {
                    showShareDialog();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returning to the screen resets the selections to defaults from the cache, refreshes the cart
     * bar, and registers this activity as the app's Realm DB listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getProduct() != null && getProduct().isValid()) {
            refreshVariantsAndAddons();
        }
        updateCartSummary();
        JalrivikApp.getInstance().setRealmDbListener(this);
    }

    /**
     * Opens MainActivity with the CART navigation item as an extra, so that activity decides which
     * screen to show.
     */
    public void onViewCartClick(View view) {
        Intent cartIntent = new Intent(this, MainActivity.class);
        cartIntent.putExtra("MAIN_ACTIVITY_FRAG_INTENT", ContextHelper.NavigationItem.CART.toString());
        startActivity(cartIntent);
    }

    /**
     * Share chooser dialog: the Facebook button opens FacebookShareListener, and the two other
     * share buttons both use ComingSoonClickListener.
     */
    private void showShareDialog() {
        AlertDialog.Builder shareDialogBuilder = new AlertDialog.Builder(this);
        View promptView = getLayoutInflater().inflate(R.layout.social_media_share_dialog_box, null);
        shareDialogBuilder.setView(promptView);
        final AlertDialog removeItemDialog = shareDialogBuilder.create();
        ImageView closeRemoveItemDialog = (ImageView) promptView.findViewById(R.id.dialogCloseBtn);
        ImageButton fbshare = (ImageButton) promptView.findViewById(R.id.facebook_share);
        ImageButton twittershare = (ImageButton) promptView.findViewById(R.id.twitter_share);
        ImageButton gplusshare = (ImageButton) promptView.findViewById(R.id.gplus_share);

        closeRemoveItemDialog.setOnClickListener(new ProductDetailDismissListener(this, removeItemDialog));
        fbshare.setOnClickListener(new FacebookShareListener(this, removeItemDialog));
        twittershare.setOnClickListener(new ComingSoonClickListener(this, removeItemDialog));
        gplusshare.setOnClickListener(new ComingSoonClickListener(this, removeItemDialog));

        removeItemDialog.show();

    }

    /**
     * Totals the cart from CartHelper: each line adds its quantity to the item count and (variant
     * price plus add-on prices) times quantity to the total. Example: one line of 2 at 3.00 with a
     * 0.50 add-on plus one line of 1 at 5.00 gives a count of 3 and a total of 12.00.
     */
    public void updateCartSummary() {
        TextView itemsText = (TextView) findViewById(R.id.cartItemCountText);
        TextView totalText = (TextView) findViewById(R.id.cartTotalText);

        if (this.priceHidden) {
            totalText.setVisibility(View.GONE);
        }

        ArrayList<CartSingleItem> items = CartHelper.getItems(this);
        double total = 0;
        int itemCount = 0;
        for (CartSingleItem item : items) {
            itemCount += item.getQuantity();
            double unitPrice = item.getVariant().getPrice();
            for (CartItemAddon addon : item.getAddons()) {
                unitPrice += addon.getPrice();
            }
            total += unitPrice * item.getQuantity();
        }

        // The singular string is used only for exactly one line with quantity 1; a single line
        // with quantity 2 uses the plural string with "2".
        String itemsTextValue = items.size() == 1 && items.get(0).getQuantity() == 1 ?
                getString(R.string.product_screen_item_in_cart_text) :
                String.format(getString(R.string.product_screen_items_in_cart_text), String.valueOf(itemCount));
        itemsText.setText(itemsTextValue);
        String priceValue = ContextHelper.formatAmount(String.valueOf(total));
        totalText.setText(ContextHelper.formatCurrency(this, priceValue));
    }

    /**
     * Shows the promotional price and its expiry only when the summary has a promotion whose
     * period CommonHelper accepts. A zero amount hides the price but can still show the expiry.
     * When there is no expiry, or the period is not valid, the expiry row is hidden; when there is
     * no promotion at all, neither view is changed.
     */
    private void bindPromoPrice() {
        TextView promoPriceView = (TextView) findViewById(R.id.productPromoPrice);
        TextView promoExpiryView = (TextView) findViewById(R.id.productPromoEndDate);
        LinearLayout noPromoView = (LinearLayout) findViewById(R.id.productExpirayLayout);

        if (productSummary.getPromotionalPrice() != null) {
            if (CommonHelper.validatePromoPeriod(productSummary.getPromotionalPrice())) {
                if (promoPrice != 0) {
                    promoPriceView.setVisibility(View.VISIBLE);
                    boolean taxIncluded = BusinessHelper.isBusinessTaxInclusive(this);
                    // promoPrice is replaced by its tax-included value, so strikeOutPrice only
                    // sees whether it is zero.
                    promoPrice = CommonHelper.getTaxIncludedPrice(promoPrice, productSummary.getTaxPercentage(), taxIncluded);
                    String priceValue = ContextHelper.formatAmount(String.valueOf(promoPrice));
                    promoPriceView.setText(ContextHelper.formatCurrency(this, priceValue));
                } else {
                    promoPriceView.setVisibility(View.GONE);
                }
                if (promoExpiryDate != null) {
                    noPromoView.setVisibility(View.VISIBLE);
                    // The expiry is parsed as a GMT timestamp in this pattern and redisplayed with
                    // the device's default time zone and locale in a month-day-year, 12-hour form.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy h:mm a");
                    Date validTill = null;
                    try {
                        validTill = sdf.parse(promoExpiryDate);
                        promoExpiryView.setText(getString(R.string.product_promo_end_date_prefix_valid_until) + " " + dateFormat.format(validTill));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            noPromoView.setVisibility(View.GONE);
        }
    }

    /**
     * Strikes through and greys the regular price when a non-zero promotion is in its valid
     * period; nothing here ever clears the strike-through flag.
     */
    private void strikeOutPrice() {
        if (promoPrice != 0) {
            if (CommonHelper.validatePromoPeriod(productSummary.getPromotionalPrice())) {
                priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceView.setTextColor(ContextCompat.getColor(hostActivity, R.color.dark_grey));
            }
        }
    }

    /**
     * Resets the dialog choice to defaults. It first refreshes variant visibility, then keeps only
     * the visible types from realmProduct and selects index 0, using its promotional price when
     * that promotion is valid and its regular price otherwise. Every add-on subtype flagged as a
     * default selection becomes a CartItemAddon. Any exception, such as no visible type making
     * get(0) fail, closes the activity.
     */
    public void refreshVariantsAndAddons() {
        refreshVariantVisibility();
        try {
            variantTypes = new ArrayList<>();

            for (ProductVariantTypeCache variantType : realmProduct.getVariants().getTypes()) {
                if (variantType.isVisible()) {
                    variantTypes.add(variantType);
                }
            }

            CartItemVariant variant = new CartItemVariant();
            // The variant label comes from the variant group name, while the type name and SKU
            // come from the first visible type.
            variant.setLabel(product.getVariants().getName());
            variant.setTypeName(variantTypes.get(0).getName());
            variant.setTypeSku(variantTypes.get(0).getSku());
            variant.setPrice(variantTypes.get(0).getPromotionalPrice() != null && CommonHelper.validatePromoPeriod(variantTypes.get(0).getPromotionalPrice()) ?
                    variantTypes.get(0).getPromotionalPrice().getAmount() : variantTypes.get(0).getPrice().getAmount());
            this.setSelectedVariant(variant);


            List<CartItemAddon> selected = new ArrayList<>();
            for (ProductAddOnCache addon : product.getAddOns()) {
                for (ProductAddOnTypeCache subAddon : addon.getTypes()) {
                    // Several default subtypes under one type each become their own selection
                    // entry.
                    List<ProductAddOnSubTypeCache> defaultSelections = Stream.of(subAddon.getSubTypes()).filter(ProductAddOnSubTypeCache::isDefaultSelection).toList();
                    if (!defaultSelections.isEmpty()) {
                        for (ProductAddOnSubTypeCache defaultSelection : defaultSelections) {
                            CartItemAddon addonToAdd = new CartItemAddon();
                            addonToAdd.setLabel(addon.getName());
                            addonToAdd.setAddonSku(defaultSelection.getSku());
                            addonToAdd.setName(subAddon.getName());
                            addonToAdd.setSubTypeName(defaultSelection.getName());
                            addonToAdd.setPrice(defaultSelection.getPrice().getAmount());
                            selected.add(addonToAdd);
                        }
                    }
                }
            }
            this.setSelectedAddons(selected);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Decides each variant type's visibility from the preferred business's duration price groups
     * and timezone, and stores it on the Realm object; each type is written in its own
     * transaction.
     */
    private void refreshVariantVisibility() {
        for(ProductVariantTypeCache variantType:this.getProduct().getVariants().getTypes()){
            boolean visible = CartHelper.getDurationGroupVisibility(variantType, this.preferredBusinessInfo.getDurationBasePriceGroups(), this.preferredBusinessInfo.getTimezoneId(), this.getApplicationContext());
            setVariantVisible(visible, variantType);
        }
    }

    private void setVariantVisible(boolean visible, ProductVariantTypeCache variantType){
        // Realm only allows changes to managed objects inside a transaction; executeTransaction
        // commits on return and cancels if the lambda throws.
        realm.executeTransaction(realm -> variantType.setVisible(visible));
    }

    /**
     * Applies the product's own tax percentage to the type's regular price, using the business's
     * tax-inclusive flag.
     */
    private double computeVariantPrice(ProductCache product, ProductVariantTypeCache variantType) {
        double price = variantType.getPrice().getAmount();
        boolean taxIncluded = BusinessHelper.isBusinessTaxInclusive(this);
        return CommonHelper.getTaxIncludedPrice(price, product.getTaxPercentage(), taxIncluded);
    }

    /**
     * Picks the cheapest visible type by regular price; a tie keeps the earlier type, because only
     * a strictly lower price replaces it. A single price is shown under Theme1, when either price
     * bound is 0, when the bounds are equal, or when at most one type is visible; otherwise the
     * "upwards" suffix is appended. Example: bounds 4 and 9 with three types, the cheapest at
     * 4.00, show 4.00 plus the suffix. With no visible types the view is left unchanged.
     */
    private void showVariantPrice(TextView variantPriceView, ProductCache product) {
        ProductVariantTypeCache basePriceVariant = null;
        for (ProductVariantTypeCache variantType : variantTypes) {
            if (basePriceVariant == null || basePriceVariant.getPrice().getAmount() > variantType.getPrice().getAmount()) {
                basePriceVariant = variantType;
            }
        }
        if (BusinessHelper.OrderHeadConfigs.getProductDetailPageTheme(this.getApplicationContext()).equals("Theme1") ||
                priceLow == 0 || priceHigh == 0 || priceLow == priceHigh || variantTypes.size() <= 1) {
            if (basePriceVariant != null) {
                double price = computeVariantPrice(product, basePriceVariant);
                String priceValue = ContextHelper.formatAmount(String.valueOf(price));
                String priceText = ContextHelper.formatCurrency(this, priceValue);
                variantPriceView.setText(priceText);
            }
        } else {
            if (basePriceVariant != null) {
                double price = computeVariantPrice(product, basePriceVariant);
                String priceValue = ContextHelper.formatAmount(String.valueOf(price));
                String priceText = ContextHelper.formatCurrency(this, priceValue)+ " " +
                        hostActivity.getResources().getString(R.string.product_screen_price_upwords);
                variantPriceView.setText(priceText);
            }
        }
        strikeOutPrice();
    }

    /**
     * Converts dp to pixels using the system display density and truncates; at density 2.75, 1 dp
     * becomes 2 px.
     */
    private int toPixels(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns the index of the selected add-on whose type name equals this type and whose SKU
     * belongs to one of its subtypes, or -1. The break only leaves the inner loop, so when several
     * selections match, the last one's index is returned.
     */
    int findSelectedAddonPosition(ProductAddOnTypeCache ParentItem) {
        int found = -1;
        for (int i = 0; i < getSelectedAddons().size(); i++) {
            if (getSelectedAddons().get(i).getName().equals(ParentItem.getName())) {
                for (int j = 0; j < ParentItem.getSubTypes().size(); j++) {
                    if (getSelectedAddons().get(i).getAddonSku().equals(ParentItem.getSubTypes().get(j).getSku())) {
                        found = i;
                        break;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Adds a saved favourite straight to the cart. The variant price is looked up by SKU among all
     * of the product's types, then tax-adjusted with productSummary's percentage. Add-ons are
     * matched by SKU across every group, and a matching cart line (same product, variant SKU and
     * add-ons) has its quantity raised by 1 and keeps its note; otherwise a new line with quantity
     * 1 is added. Afterwards analytics are logged, the cart animation flag is set, and the dialog
     * and activity close.
     */
    void addFavouriteToCart(ConsumerFavouriteProductCache dataSet, AlertDialog removeItemDialog) {
        CartSingleItem newCartItem = new CartSingleItem();
        newCartItem.setProductId(product.getProductId());
        newCartItem.setAlcoholicProduct(product.isAlcoholicProduct());
        newCartItem.setProductName(product.getName());
        if (product.getImages() != null && !product.getImages().isEmpty()) {
            List<String> productImages = toStringList(product.getImages());
            String productImage = productImages.get(0);
            newCartItem.setImage(productImage);
        } else {
            // Products without images get an empty image path on the cart line.
            newCartItem.setImage("");
        }
        newCartItem.setCurrency(businessInfo.getCurrency().getSymbol());
        CartItemVariant variant = new CartItemVariant();
        variant.setLabel(dataSet.getVariant().getName());
        variant.setTypeName(dataSet.getVariant().getVariantTypeName());
        variant.setTypeSku(dataSet.getVariant().getId());
        // The loop does not stop at the first match, so with duplicate SKUs the last type's price
        // is used.
        for (ProductVariantTypeCache variantType : product.getVariants().getTypes()) {
            if (variantType.getSku().equals(dataSet.getVariant().getId())) {
                variant.setPrice(variantType.getPrice().getAmount());
            }
        }
        // Keeps the pre-tax price, because the tax amount below is computed from it rather than
        // from the tax-adjusted variant price.
        double price = variant.getPrice();
        boolean taxIncluded = BusinessHelper.isBusinessTaxInclusive(this);
        variant.setPrice(CommonHelper.getTaxIncludedPrice(price, productSummary.getTaxPercentage(), taxIncluded));
        newCartItem.setVariant(variant);
        List<CartItemAddon> addonList = new ArrayList<>();
        for (ConsumerFavouriteAddonCache consumerFavouriteAddonCache : dataSet.getAddons()) {
            CartItemAddon cartItemAddon = new CartItemAddon();
            for (ProductAddOnCache cachedItem : product.getAddOns()) {
                for (ProductAddOnTypeCache childItem : cachedItem.getTypes()) {
                    for (ProductAddOnSubTypeCache subChildItem : childItem.getSubTypes()) {
                        if (subChildItem.getSku().equals(consumerFavouriteAddonCache.getId())) {
                            cartItemAddon.setAddonSku(subChildItem.getSku());
                            cartItemAddon.setLabel(cachedItem.getName());
                            cartItemAddon.setName(childItem.getName());
                            cartItemAddon.setSubTypeName(subChildItem.getName());
                            cartItemAddon.setPrice(subChildItem.getPrice().getAmount());
                            addonList.add(cartItemAddon);
                        }
                    }
                }
            }
        }
        newCartItem.setAddons(addonList);
        // Tax is stored only for a positive percentage: (pre-tax variant price plus add-on prices)
        // times percentage over 100. Example: 10.00 plus a 2.00 add-on at 8 percent gives a tax of
        // 0.96.
        if (product.getTaxPercentage() > 0) {
            double itemPrice = price;
            for (CartItemAddon addon : addonList) {
                itemPrice += addon.getPrice();
            }
            newCartItem.setTax(product.getTaxPercentage() * itemPrice / 100);
        }
        CartItem cartItem = CartHelper.checkAndGetItem(product.getProductId(), variant.getTypeSku(), addonList, CartHelper.getItems(this));
        int quantity;
        // An existing identical line is updated in place instead of adding a second line for the
        // same configuration.
        if (cartItem != null) {
            quantity = cartItem.getQuantity() + 1;
            newCartItem.setQuantity(quantity);
            newCartItem.setNote(cartItem.getNote());
            CartHelper.updateItem(this, product.getProductId(), variant.getTypeSku(), addonList, quantity, cartItem.getNote());
        } else {
            quantity = 1;
            newCartItem.setQuantity(quantity);
            newCartItem.setNote("");
            CartHelper.addItem(this, newCartItem);
        }
        if(BusinessHelper.isGoogleAnalyticsEnabled(hostActivity)) {
            logAddToCartEvent(product, quantity);
        }

        if(BusinessHelper.isFacebookAnalyticsEnabled(hostActivity)){
            logFacebookAddToCart(product, quantity);
        }

        ProductsActivity.setAnimateCart();
        Toast.makeText(getApplicationContext(), hostActivity.getString(R.string.product_details_item_added), Toast.LENGTH_SHORT).show();
        removeItemDialog.dismiss();
        hostActivity.finish();
    }

    /**
     * Rebuilds the adapter's type-name-to-SKU map from the selections in this add-on group and
     * removes a "None" selection from the shared list in place. Only the last "None" entry found
     * is removed, and a later type with the same name overwrites an earlier one in the map.
     */
    void updateAddOnSelections(ProductAddOnCache Item, AddOnTypeAdapter adapter, List<CartItemAddon> currentSelections) {
        Map<String, String> subTypeList = new HashMap<>();
        int index = -1;
        for (int i = 0; i < currentSelections.size(); i++) {
            if (currentSelections.get(i).getLabel().equals(Item.getName()) && currentSelections.get(i).getName().equals("None")) {
                index = i;
            } else if (currentSelections.get(i).getLabel().equals(Item.getName())) {
                double perPrice = currentSelections.get(i).getPrice();
                subTypeList.put(currentSelections.get(i).getName(), currentSelections.get(i).getAddonSku());
            }
        }
        if (index >= 0) {
            currentSelections.remove(index);
        }

        adapter.setSelections(subTypeList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the subtype picker for one add-on type, preselecting the SKU of the first selected
     * add-on with the same type name, or no SKU when none matches. Close and Done both use
     * DialogDismissListener, and taps go to ProductAddOnClickListener2 with all the adapters, so
     * the subtype choice can refresh both dialogs.
     */
    private void openAddOnSubTypeDialog(ProductAddOnCache addOnCache, ProductAddOnTypeCache typeCache, View view, Dialog dialog, AlertDialog AddOnRoomDialog,
                                        AddOnTypeAdapter AddOnTypeAdapter, AddOnRecyclerAdapter addOnAdapter) {
        String selectedSku = "";
        for (CartItemAddon cartItemAddon : this.getSelectedAddons()) {
            if (typeCache.getName().equals(cartItemAddon.getName())) {
                selectedSku = cartItemAddon.getAddonSku();
                break;
            }
        }
        AlertDialog.Builder AddOnDialogBuilder = new AlertDialog.Builder(hostActivity);
        LayoutInflater layoutInflater = hostActivity.getLayoutInflater();
        View AddOnView = layoutInflater.inflate(R.layout.add_2_cart_addon_subtypes_dialog_box, null);
        AddOnDialogBuilder.setView(AddOnView);
        final AlertDialog AddOnSubTypeDialog = AddOnDialogBuilder.create();
        Resources resources = AddOnView.getResources();
        TextView dialogTitle = (TextView) AddOnView.findViewById(R.id.dialogTitle);
        ImageView closeRemoveItemDialog = (ImageView) AddOnView.findViewById(R.id.add2CartDialogClose);
        ListView subTypeList = (ListView) AddOnView.findViewById(R.id.addOnSubTypesList);
        Button doneBtnSubType = (Button) AddOnView.findViewById(R.id.dialogBoxDoneBtn);
        AddOnSubTypeAdapter adapter = new AddOnSubTypeAdapter(hostActivity, typeCache.getSubTypes(), selectedSku);
        dialogTitle.setText(String.format(resources.getString(R.string.product_screen_add2cart_type_choose_prefix), typeCache.getName()));
        closeRemoveItemDialog.setOnClickListener(new DialogDismissListener(this, AddOnTypeAdapter, AddOnSubTypeDialog));
        doneBtnSubType.setOnClickListener(new DialogDismissListener(this, AddOnTypeAdapter, AddOnSubTypeDialog));
        subTypeList.setAdapter(adapter);
        subTypeList.setOnItemClickListener(new ProductAddOnClickListener2(this, typeCache, addOnCache, adapter, AddOnTypeAdapter, addOnAdapter, dialog));
        AddOnSubTypeDialog.show();
    }

    /**
     * Handles add-on groups with a single type by toggling only the first subtype of that type: if
     * its SKU is already selected, it is removed and the price shows "+ 0.00" in the currency
     * format; otherwise it is added at its price. The shared list is edited in place, and the
     * dialog prices are recomputed afterwards.
     */
    private void toggleSingleAddon(ProductAddOnCache Item, String currency, View view, Dialog dialog) {
        ImageView checkedAddon = (ImageView) view.findViewById(R.id.add2CartSingleAddonChecked);
        ImageView uncheckedAddon = (ImageView) view.findViewById(R.id.add2CartSingleAddonUnchecked);
        TextView addonPrice = (TextView) view.findViewById(R.id.add2CartCurrentAddOnPrice);
        List<CartItemAddon> oldSelections = this.getSelectedAddons();
        int i = -1;
        double price;
        for (int j = 0; j < oldSelections.size(); j++) {
            if (oldSelections.get(j).getAddonSku().equals(Item.getTypes().get(0).getSubTypes().get(0).getSku())) {
                i = j;
            }
        }
        if (i > -1) {
            checkedAddon.setVisibility(View.GONE);
            uncheckedAddon.setVisibility(View.VISIBLE);
            addonPrice.setText("+ " + ContextHelper.formatCurrency(hostActivity, "0.00"));
            oldSelections.remove(i);
        } else {
            uncheckedAddon.setVisibility(View.GONE);
            checkedAddon.setVisibility(View.VISIBLE);
            price = Item.getTypes().get(0).getSubTypes().get(0).getPrice().getAmount();
            String priceValue = ContextHelper.formatAmount(String.valueOf(price));
            addonPrice.setText("+ " + ContextHelper.formatCurrency(hostActivity, priceValue));
            CartItemAddon cartItemAddon = new CartItemAddon();
            cartItemAddon.setLabel(Item.getName());
            cartItemAddon.setAddonSku(Item.getTypes().get(0).getSubTypes().get(0).getSku());
            cartItemAddon.setName(Item.getTypes().get(0).getName());
            cartItemAddon.setSubTypeName(Item.getTypes().get(0).getSubTypes().get(0).getName());
            cartItemAddon.setPrice(Item.getTypes().get(0).getSubTypes().get(0).getPrice().getAmount());
            oldSelections.add(cartItemAddon);
        }
        setSelectedAddons(oldSelections);
        refreshDialogPrices(dialog);
    }

    /**
     * Opens the type list for an add-on group with several types. The current selections of this
     * group seed a type-name-to-SKU map, so the list shows what is already picked. A
     * minimum-selection notice appears when at least one pick is required. The adapter is kept in
     * the field so that onComplete can refresh it after a Realm update.
     */
    private void openAddOnDialog(ProductAddOnCache Item, String currency, View view, Dialog dialog, AddOnRecyclerAdapter addOnAdapter) {
        Log.d(TAG, String.format("Selected addon [%s]", Item.toString()));

        AlertDialog.Builder AddOnDialogBuilder = new AlertDialog.Builder(hostActivity);
        LayoutInflater layoutInflater = hostActivity.getLayoutInflater();
        View AddOnView = layoutInflater.inflate(R.layout.add_2_cart_addon_dialog_box, null);
        AddOnDialogBuilder.setView(AddOnView);
        final AlertDialog AddOnRoomDialog = AddOnDialogBuilder.create();
        Resources resources = AddOnView.getResources();

        List<CartItemAddon> selectedSubTypes = this.getSelectedAddons();
        Map<String, String> subTypeSelectList = new HashMap<>();
        for (CartItemAddon selectedSubType : selectedSubTypes) {
            if (selectedSubType.getLabel().equals(Item.getName())) {
                subTypeSelectList.put(selectedSubType.getName(), selectedSubType.getAddonSku());
            }
        }
        TextView dialogTitle = (TextView) AddOnView.findViewById(R.id.dialogTitle);
        ImageView closeRemoveItemDialog = (ImageView) AddOnView.findViewById(R.id.add2CartDialogClose);
        Button doneBtn = (Button) AddOnView.findViewById(R.id.dialogBoxDoneBtn);
        ListView AddOnList = (ListView) AddOnView.findViewById(R.id.addOnList);
        TextView minimumItemTextView = (TextView) AddOnView.findViewById(R.id.minimumItemTextView);
        LinearLayout minimumItemWrapper = (LinearLayout) AddOnView.findViewById(R.id.minimumItemWrapper);
        dialogTitle.setText(String.format(resources.getString(R.string.product_screen_add2cart_type_choose_prefix), Item.getName()));
        if(Item.getMinSelectionsRequired() >= 1){
            minimumItemWrapper.setVisibility(View.VISIBLE);
            minimumItemTextView.setText(String.format("Please select minimum %s item(s) from below", Item.getMinSelectionsRequired()));
        }else{
            minimumItemWrapper.setVisibility(View.GONE);
        }
        closeRemoveItemDialog.setOnClickListener(new AddOnSelectClickListener(this, Item, AddOnRoomDialog));
        //Allow user to see Confirm button when the AddOn dialog for multiple selection
        if (Item.getMaxSelectionsAllowed() > 1) {
            doneBtn.setVisibility(View.VISIBLE);
            doneBtn.setOnClickListener(new AddOnConfirmListener(this, Item, AddOnRoomDialog));
        } else {
            doneBtn.setVisibility(View.GONE);
        }
        this.addOnTypesAdapter = new AddOnTypeAdapter(hostActivity, Item.getTypes(), subTypeSelectList);
        addOnTypesAdapter.setAddOnCache(Item);
        AddOnList.setAdapter(addOnTypesAdapter);
        AddOnList.setOnItemClickListener(new ProductAddOnClickListener(this, Item, view, dialog, AddOnRoomDialog, addOnAdapter));
        AddOnRoomDialog.show();
    }

    /**
     * A type with several subtypes opens the subtype picker. Otherwise its only subtype replaces
     * an earlier pick: in a single-selection group, a selection with the group's label is removed;
     * in a multi-selection group, only a selection with the same type name is removed. Only the
     * last matching entry is removed. Example: in a group allowing one pick with "Oat" selected,
     * picking "Soy" removes Oat, adds Soy and closes the dialog.
     */
    void chooseAddOnSubType(ProductAddOnTypeCache ParentItem, ProductAddOnCache Item,
                                    View view, Dialog dialog, AlertDialog AddOnRoomDialog,
                                    AddOnTypeAdapter AddOnTypeAdapter, AddOnRecyclerAdapter addOnAdapter) {
        if (ParentItem.getSubTypes().size() > 1) {
            openAddOnSubTypeDialog(Item, ParentItem, view, dialog, AddOnRoomDialog, AddOnTypeAdapter, addOnAdapter);
        } else {
            List<CartItemAddon> oldSelections = this.getSelectedAddons();
            int addonPosition = -1;
            for (int i = 0; i < oldSelections.size(); i++) {
                if (Item.getMaxSelectionsAllowed() == 1) {
                    if (oldSelections.get(i).getLabel().equals(Item.getName())) {
                        addonPosition = i;
                    }
                } else {
                    if (oldSelections.get(i).getLabel().equals(Item.getName()) && oldSelections.get(i).getName().equals(ParentItem.getName())) {
                        addonPosition = i;
                    }
                }
            }
            if (addonPosition >= 0) {
                oldSelections.remove(addonPosition);
            }
            CartItemAddon cartItemAddon = new CartItemAddon();
            cartItemAddon.setLabel(Item.getName());
            cartItemAddon.setAddonSku(ParentItem.getSubTypes().get(0).getSku());
            cartItemAddon.setName(ParentItem.getName());
            cartItemAddon.setSubTypeName(ParentItem.getSubTypes().get(0).getName());
            cartItemAddon.setPrice(ParentItem.getSubTypes().get(0).getPrice().getAmount());
            oldSelections.add(cartItemAddon);

            setSelectedAddons(oldSelections);
            // The adapter's checkmarks are refreshed from the updated list before the dialog is
            // possibly closed.
            updateAddOnSelections(Item, AddOnTypeAdapter, oldSelections);
            if (Item.getMaxSelectionsAllowed() == 1) {
                AddOnRoomDialog.dismiss();
            }
        }
    }

    /**
     * Makes this type the only selection in its group: every entry with the group's label is
     * dropped, the type's first subtype is added, and the adapter's map is replaced with that
     * single entry. A new list is stored, so a reference to the old list held elsewhere no longer
     * reflects the selection.
     */
    void selectAddOnSubType(ProductAddOnTypeCache ParentItem, ProductAddOnCache Item, AddOnTypeAdapter AddOnTypeAdapter) {
        List<CartItemAddon> oldSelections = this.getSelectedAddons();
        List<CartItemAddon> newSelections = new ArrayList<>();
        for (CartItemAddon cartItemAddon : oldSelections) {
            if (!cartItemAddon.getLabel().equals(Item.getName())) {
                newSelections.add(cartItemAddon);
            }
        }
        CartItemAddon cartItemAddon = new CartItemAddon();
        cartItemAddon.setLabel(Item.getName());
        cartItemAddon.setName(ParentItem.getName());
        cartItemAddon.setAddonSku(ParentItem.getSubTypes().get(0).getSku());
        cartItemAddon.setSubTypeName(ParentItem.getSubTypes().get(0).getName());
        cartItemAddon.setPrice(ParentItem.getSubTypes().get(0).getPrice().getAmount());
        newSelections.add(cartItemAddon);
        this.setSelectedAddons(newSelections);
        Map<String, String> addonSelections = new HashMap<>();
        addonSelections.put(ParentItem.getName(), ParentItem.getSubTypes().get(0).getSku());
        AddOnTypeAdapter.setSelections(addonSelections);
        AddOnTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the selection for this type from both the adapter map and the shared list. A
     * matching selection must exist, because the index from findSelectedAddonPosition is used
     * directly in get.
     */
    final void deselectAddOn(ProductAddOnTypeCache ParentItem, ProductAddOnCache Item,
                                    AddOnTypeAdapter adapter, View view, Dialog dialog,
                                    AlertDialog AddOnRoomDialog, AddOnTypeAdapter AddOnTypeAdapter,
                                    AddOnRecyclerAdapter addOnAdapter) {
        int addonPosition = findSelectedAddonPosition(ParentItem);
        CartItemAddon selectedAddon = this.getSelectedAddons().get(addonPosition);

        Map<String, String> subTypeList = adapter.getSelections();
        if (subTypeList.size() >= 1) {

            subTypeList.remove(selectedAddon.getName());
            adapter.setSelections(subTypeList);
            adapter.notifyDataSetChanged();

            this.getSelectedAddons().remove(addonPosition);

        } else if (Item.getMaxSelectionsAllowed() == 1 && subTypeList.size() == 1) {
            chooseAddOnSubType(ParentItem, Item, view, dialog, AddOnRoomDialog, AddOnTypeAdapter, addOnAdapter);
        }
    }

    /**
     * Logs a Facebook add-to-cart event whose content is a JSON list with one item (product id,
     * quantity and the selected unit price), with the content type "product_group" and the
     * business currency code. The logged value is the unit price from getSelectedPrice.
     */
    void logFacebookAddToCart(ProductCache product, int quantity){
        FacebookProductItem productItem = new FacebookProductItem(productId, quantity , this.getSelectedPrice());
        List<FacebookProductItem> productItems = Collections.singletonList(productItem);
        Bundle addToCartParams = new Bundle();
        String productItemsJson = JsonSerializer2.toJson(productItems);
        addToCartParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT, productItemsJson);
        addToCartParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product_group");
        addToCartParams.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, showConnectionError().getCurrency().getCode());
        Log.d(TAG, String.format("Logging add to cart facebook event %s", addToCartParams));
        appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
                this.getSelectedPrice(),
                addToCartParams);
    }

    /**
     * A deleted or invalid add-on closes the screen; groups with more than one type open the type
     * dialog, and single-type groups toggle inline.
     */
    void onAddOnItemSelected(List<ProductAddOnCache> addOns, int position, View view, Dialog dialog, AddOnRecyclerAdapter addOnAdapter) {
        ProductAddOnCache selectedAddOn = addOns.get(position);
        if (selectedAddOn != null && selectedAddOn.isValid()) {
            if (selectedAddOn.getTypes().size() > 1) {
                openAddOnDialog(selectedAddOn, showConnectionError().getCurrency().getSymbol(), view, dialog, addOnAdapter);
            } else {
                toggleSingleAddon(selectedAddOn, showConnectionError().getCurrency().getSymbol(), view, dialog);
            }
        } else {
            showUnavailableAndFinish();
        }
    }

    /**
     * Counts the selections whose label matches the group name, ignoring case, and shows a toast
     * when the count is below the required minimum. Example: a minimum of 2 with one pick gives a
     * toast and false.
     */
    boolean hasRequiredSelections(List<CartItemAddon> selections, ProductAddOnCache addOn) {
        int selectedCount = Stream.of(selections).filter(selection -> selection.getLabel().equalsIgnoreCase(addOn.getName())).toList().size();
        boolean valid = false;
        if (selectedCount < addOn.getMinSelectionsRequired()) {
            Toast.makeText(getApplicationContext(),
                    String.format("At least %s item(s) should be selected for %s",
                            addOn.getMinSelectionsRequired(), addOn.getName()), Toast.LENGTH_LONG).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Checks the groups in product order and stops at the first one below its minimum, so at most
     * one toast is shown per check.
     */
    boolean hasRequiredSelectionsForProduct(List<CartItemAddon> selections, ProductCache product) {
        for (ProductAddOnCache addOn : product.getAddOns()) {
            if (Stream.of(selections).filter(selection -> selection.getLabel().equalsIgnoreCase(addOn.getName())).toList().size()
                    < addOn.getMinSelectionsRequired()) {
                Toast.makeText(getApplicationContext(),
                        String.format("At least %s item(s) should be selected for %s",
                                addOn.getMinSelectionsRequired(), addOn.getName()), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Logs a Firebase add-to-cart event for the current selection; a "[base]" variant name is
     * replaced by the product name, and the price is the per-unit price from getSelectedPrice.
     */
    final void logAddToCartEvent(ProductCache product, int quantity) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(hostActivity);
        Bundle item = new Bundle();
        item.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, product.getName());
        item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getIntent().getStringExtra("CATEGORY_NAME_INTENT"));
        item.putString(FirebaseAnalytics.Param.ITEM_VARIANT, selectedVariant.getTypeName().equalsIgnoreCase("[base]") ? product.getName() : selectedVariant.getTypeName());
        item.putDouble(FirebaseAnalytics.Param.PRICE, this.getSelectedPrice());
        item.putString(FirebaseAnalytics.Param.CURRENCY, showConnectionError().getCurrency().getCode());
        item.putLong(FirebaseAnalytics.Param.QUANTITY, quantity);

        Bundle params = new Bundle();
        params.putBundle("item", item);

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, item);
    }

    /**
     * Builds the add-to-cart dialog: a transparent window with 40 percent dimming, the title, and
     * initial prices from the current selection. It also sets the alcohol warning, the optional
     * note row, the quantity buttons, group order info, the variant section and the add-on list,
     * then attaches listeners for adding a note and adding to the cart. selectedVariant and
     * selectedAddons must already be set, since the price calls read them immediately.
     */
    private void showAddToCartDialog(ProductCache product) {
        ProductVariantCache productVariantList = product.getVariants();
        final Dialog addToCartDialog = new Dialog(hostActivity);
        addToCartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addToCartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        addToCartDialog.getWindow().setDimAmount(0.4f);
        addToCartDialog.setContentView(R.layout.add_2_cart_dialog_box);

        ImageView closeAddToCartDialog = (ImageView) addToCartDialog.findViewById(R.id.add2CartDialogClose);
        TextView dialogTitle = (TextView) addToCartDialog.findViewById(R.id.dialogTitle);

        LinearLayout multiVariantLayout = (LinearLayout) addToCartDialog.findViewById(R.id.add2CartMultiVariantLayout);
        LinearLayout alcoholWarningLayout = (LinearLayout) addToCartDialog.findViewById(R.id.productAddAlcoholWarning);
        LinearLayout subTotalLayout = (LinearLayout) addToCartDialog.findViewById(R.id.subTotalLayout);
        LinearLayout priceLayout = (LinearLayout) addToCartDialog.findViewById(R.id.priceLayout);

        if (this.priceHidden) {
            subTotalLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
        }
        LinearLayout minus = (LinearLayout) addToCartDialog.findViewById(R.id.add2CartMinusQuantity);
        LinearLayout plus = (LinearLayout) addToCartDialog.findViewById(R.id.add2CartPlusQuantity);
        LinearLayout itemNoteLayout = (LinearLayout) addToCartDialog.findViewById(R.id.add2CartItemNoteLayout);

        Button addItemToCartButton = (Button) addToCartDialog.findViewById(R.id.add2CartBtn);
        Button addNoteButton = (Button) addToCartDialog.findViewById(R.id.add2CartAddItemNoteBtn);
        RecyclerView addOnRecyclerView = (CustomRecyclerView) addToCartDialog.findViewById(R.id.add2CartAddonVariantList);
        EditText quantity = (EditText) addToCartDialog.findViewById(R.id.add2CartQuantity);

        TextView addOnInstructions = (TextView) addToCartDialog.findViewById(R.id.add2CartSpecialInstructions);


        dialogTitle.setText(product.getName());
        // The unit price comes first because updateSubTotal reads the plain unit-price text that
        // updateUnitPrice writes.
        updateUnitPrice(addToCartDialog);
        updateSubTotal(addToCartDialog);
        if (product.isAlcoholicProduct()) {
            int color = ContextCompat.getColor(this, R.color.theme_main_color);
            // The warning background is the theme color at 20 percent opacity.
            float factor = 0.2f;
            alcoholWarningLayout.setBackgroundColor(CommonHelper.adjustAlpha(color, factor));
            alcoholWarningLayout.setVisibility(View.VISIBLE);
        } else {
            alcoholWarningLayout.setVisibility(View.GONE);
        }
        // The item note row appears only when the store supports item notes and this product does
        // not disable them.
        if(isItemNoteSupported() && !isProductNoteDisabled()) {
            itemNoteLayout.setVisibility(View.VISIBLE);
        }

        closeAddToCartDialog.setOnClickListener(new ProductDetailDialogDismissListener(this, addToCartDialog));
        minus.setOnClickListener(new ProductDetailDialogShowListener(this, addToCartDialog));
        plus.setOnClickListener(new ProductDetailDialogHideListener(this, addToCartDialog));


        bindGroupOrder(addToCartDialog);


        addNoteButton.setOnClickListener(new AddItemNoteClickListener(this, addToCartDialog));
        addItemToCartButton.setOnClickListener(new AddToCartClickListener(this, product, addToCartDialog));

        // This counts every variant type, including hidden ones, so a product with two types of
        // which one is hidden still shows the variant section.
        if (productVariantList.getTypes().size() == 1) {
            multiVariantLayout.setVisibility(View.GONE);
        } else {
            multiVariantLayout.setVisibility(View.VISIBLE);
            bindVariants(addToCartDialog, productVariantList);

        }
        if (product.getAddOns().isEmpty()) {
            addOnRecyclerView.setVisibility(View.GONE);
        } else {
            this.addOnsAdapter = new AddOnRecyclerAdapter(hostActivity, product.getAddOns());
            addOnRecyclerView.setVisibility(View.VISIBLE);
            addOnRecyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
            addOnRecyclerView.setAdapter(this.addOnsAdapter);
            addOnsAdapter.setProduct(product);
            if (product != null && product.isValid()) {
                addOnsAdapter.setListener(new AddOnClickListener(this, product, addToCartDialog));
            }
        }
        // Typing in the quantity field is handled by QuantityTextWatcher in addition to the plus
        // and minus buttons.
        quantity.addTextChangedListener(new QuantityTextWatcher(this, quantity));

        addToCartDialog.show();
    }


    private boolean isItemNoteSupported() {
        return BusinessHelper.StoreFrontConfigs.isBusinessItemNoteSupported(this.getApplicationContext());
    }


    private boolean isProductNoteDisabled() {
        return ProductConfigs.isProductNoteDisabled(product);
    }

    /**
     * Per-unit price of the current selection for analytics: variant plus add-on prices,
     * tax-adjusted while the summary is valid and left raw otherwise.
     */
    private double getSelectedPrice() {
        double totalPrice = this.selectedVariant.getPrice();
        for (CartItemAddon selectedAddon : selectedAddons) {
            totalPrice += selectedAddon.getPrice();
        }
        boolean taxIncluded = BusinessHelper.isBusinessTaxInclusive(hostActivity);

        return productSummary.isValid() ? CommonHelper.getTaxIncludedPrice(totalPrice, productSummary.getTaxPercentage(), taxIncluded) : totalPrice;
    }

    /**
     * Rebinding before showing the dialog resets the selections to defaults, so each opening of
     * the dialog starts fresh from the cache.
     */
    final void loadAndShowProduct() {
        ProductCache cachedProduct = productsRepository.getProduct(productId);
        if (cachedProduct != null && cachedProduct.isValid()) {
            bindProductDetails(cachedProduct);
            showAddToCartDialog(cachedProduct);
        } else {
            showUnavailableAndFinish();
        }
    }

    /**
     * Shows a short "product not available" message and closes the activity; used wherever a Realm
     * object turns out to be deleted.
     */
    final void showUnavailableAndFinish() {
        ContextHelper.showShortMessage(hostActivity.getString(R.string.realm_db_product_not_available), hostActivity);
        finish();
    }

    /**
     * Keeps the required order: unit price first, then subtotal.
     */
    final void refreshDialogPrices(Dialog dialog) {
        this.updateUnitPrice(dialog);
        this.updateSubTotal(dialog);
    }
    /**
     * Shows the intent's thumbnail at once, before Realm data is bound; bindProductDetails later
     * loads the full first image into the same view.
     */
    private void loadProductImage(String imagePath) {
        KenBurnsView productImage = (KenBurnsView) hostActivity.findViewById(R.id.productImage);
        // Loading Product Image Views
        ImageLoaderHelper.loadUrlImage(hostActivity, imagePath, productImage);

    }

    /**
     * Logs a Firebase view-item event, using priceHigh from the intent as the price, so product
     * must already be loaded.
     */
    private void logViewItemAnalytics(String categoryName){

        Bundle viewItem = new Bundle();
        viewItem.putString(FirebaseAnalytics.Param.ITEM_ID, product.getProductId());
        viewItem.putString(FirebaseAnalytics.Param.ITEM_NAME, product.getName());
        viewItem.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, categoryName);
        viewItem.putDouble(FirebaseAnalytics.Param.PRICE, priceHigh);
        viewItem.putString(FirebaseAnalytics.Param.CURRENCY, ContextHelper.getCurrencyCode(hostActivity));

        final Bundle params = new Bundle();
        params.putBundle("item", viewItem);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, viewItem);
    }

    /**
     * Logs a Facebook content-view event with priceHigh as the value and the business currency
     * code.
     */
    private void logFacebookViewContent(String categoryName){
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, product.getProductId());
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, showConnectionError().getCurrency().getCode());
        Log.d(TAG, String.format("Logging view facebook event %s", parameters));
        appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
                priceHigh,
                parameters);
    }

    /**
     * Shares the product through the Facebook share dialog, using the share URL from the string
     * resource for every product and adding the first image URL when the product has images.
     */
    final void shareProduct() {
        ShareLinkContent content;
        if (this.product != null && this.product.getImages().size() > 0) {
            List<String> productImages = toStringList(this.product.getImages());
            String productImage = productImages.get(0);
            content = new ShareLinkContent.Builder()
                    .setContentTitle(this.product.getName())
                    .setContentDescription(this.product.getDescription())
                    .setContentUrl(Uri.parse(shareUrl))
                    .setImageUrl(Uri.parse(productImage))
                    .build();
        } else {
            content = new ShareLinkContent.Builder()
                    .setContentTitle(this.product.getName())
                    .setContentDescription(this.product.getDescription())
                    .setContentUrl(Uri.parse(shareUrl))
                    .build();
        }
        ShareDialog.show(this, content);
    }

    /**
     * Unwraps the Realm string wrappers into plain strings in list order.
     */
    ArrayList<String> toStringList(RealmList<RealmString> items){
        ArrayList<String> returnItems = new ArrayList<String>();

        for(RealmString item : items){
            returnItems.add(item.getVal());
        }

        return returnItems;
    }

    public CartItemVariant getSelectedVariant() {
        return selectedVariant;
    }

    public ProductCache getProduct() {
        return product;
    }

    /**
     * Binds a cached product to the screen: it stores it, resets the selections, shows the price
     * and the add button, and toggles the alcohol buttons area. It then renders the description
     * (HTML, an async load for oversized content, or empty when null), fills rating, comments and
     * name, and loads the main image, gallery and thumbnails, or a default drawable when there are
     * no images.
     */
    private void bindProductDetails(ProductCache product) {
        setProduct(product);
        refreshVariantsAndAddons();
        RecyclerView thumbnailView = (RecyclerView) hostActivity.findViewById(R.id.productThumbnailRecyclerView);
        LinearLayoutManager productThumbnailLayoutManager = new LinearLayoutManager
                (hostActivity, LinearLayoutManager.HORIZONTAL, false);

        LinearLayout buttonsLayout = (LinearLayout) hostActivity.findViewById(R.id.productContentItemsArea);
        LinearLayout productContentLayout = (LinearLayout) hostActivity.findViewById(R.id.productContent);
        LinearLayout imageThumbnailLayout = (LinearLayout) hostActivity.findViewById(R.id.imageThumbnailLayout);

        TextView productDescription = (TextView) hostActivity.findViewById(R.id.productDescription);
        LinearLayout descriptionView = (LinearLayout) hostActivity.findViewById(R.id.descriptionView);
        LinearLayout descriptionLoadingView = (LinearLayout) hostActivity.findViewById(R.id.productDescriptionLoadingView);
        TextView productRating = (TextView) hostActivity.findViewById(R.id.productRating);
        TextView productComments = (TextView) hostActivity.findViewById(R.id.productComments);
        TextView productNameText = (TextView) hostActivity.findViewById(R.id.productName);
        ImageView priceIcon = (ImageView) hostActivity.findViewById(R.id.priceIcon);
        if (this.priceHidden) {
            priceIcon.setVisibility(View.GONE);
            this.priceView.setVisibility(View.GONE);
        }
        LayoutInflater inflater = hostActivity.getLayoutInflater();

        // Must follow refreshVariantsAndAddons, because it reads the freshly rebuilt variantTypes.
        showVariantPrice(this.priceView, product);

        showAddButton(product);

        if (product.isAlcoholicProduct()) {
            // show buttons layout
            buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            // hide buttons layout
            buttonsLayout.setVisibility(View.GONE);
        }
        if (product.getDescription() != null) {
            if (product.getDescription().contains(tooLargeContentMarker)) {
                descriptionLoadingView.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.GONE);
                new ProductDetailsTask(hostActivity, product.getProductId(), descriptionLoadingView, descriptionView, productDescription, productsRepository).execute("");
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionLoadingView.setVisibility(View.GONE);
                // ListTagHandler is passed to Html.fromHtml to handle the list tags in the
                // description HTML.
                productDescription.setText(Html.fromHtml(product.getDescription(), null, new ListTagHandler()));
            }
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionLoadingView.setVisibility(View.GONE);
            productDescription.setText("");
        }

        productRating.setText(product.getRating() + " " +
                hostActivity.getResources().getString(R.string.product_screen_rating_append));
        productComments.setText(product.getComments() + " " +
                hostActivity.getResources().getString(R.string.product_screen_comments_append));
        productNameText.setText(product.getName());
        thumbnailView.setLayoutManager(productThumbnailLayoutManager);
        thumbnailView.setNestedScrollingEnabled(false);
        // Loading Images
        KenBurnsView productImage = (KenBurnsView) hostActivity.findViewById(R.id.productImage);
        if (product.getImages() != null && !product.getImages().isEmpty()) {
            Log.d("CategoryList", "Loading Image for URL [" + product.getImages().get(0) + "]");
            // Loading Product Image Views
            final ArrayList<String> imagesList = toStringList(product.getImages());
            final ArrayList<String> thumbImagesList = toStringList(product.getThumbImages());
            // Tapping the main image opens ImageGalleryClickListener with the full and thumbnail
            // URL lists.
            productImage.setOnClickListener(new ImageGalleryClickListener(this, imagesList, thumbImagesList));
            ImageLoaderHelper.loadUrlImage(hostActivity, product.getImages().get(0).getVal(), productImage);
            if (product.getImages().size() > 0) {
                imageThumbnailLayout.setVisibility(View.VISIBLE);
                // Loading Product Thumbnail Views

                thumbnailView.setAdapter(new ProductThumbnailAdapter(hostActivity, hostActivity, toStringList(product.getImages()), toStringList(product.getThumbImages())));
            }

        } else {
            ImageLoaderHelper.loadImage("drawable://" + R.drawable.default_image, productImage);
            Log.d("CategoryList", "Invalid Image for URL [" + product.getImages() + "]");
        }
        productContentLayout.setVisibility(View.VISIBLE);
        // Pausing stops the KenBurnsView pan-and-zoom animation when the business disables it.
        if (BusinessHelper.isKenBurnsViewDisabled(this)) {
            productImage.pause();
        }
    }
}
