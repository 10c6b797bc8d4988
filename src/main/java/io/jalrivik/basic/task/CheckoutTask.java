/*
 * Prepares checkout in two phases. In the background it fetches the preferred store's business
 * details over REST. Back on the UI thread it saves them, stops if purchasing is disabled, sends
 * the user to mobile or email verification when required, re-checks cart items and bundles against
 * cached catalog data, then opens a collection-method dialog or the checkout screen. onPreExecute
 * binds the progress and button views that later steps toggle back, and saveAndProceed sets the
 * businessInfo field that the re-order checks read. Errors, and a failed call, restore the
 * checkout button area.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import com.google.gson.Gson;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.BusinessStoresActivity;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.activity.EmailVerificationActivity;
import io.jalrivik.basic.activity.MobileNumberVerificationActivity;
import io.jalrivik.basic.adapter.CartAdapter;
import io.jalrivik.basic.adapter.CartReOrderAdapter;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.DeliverySettings;
import io.jalrivik.basic.rest.domain.DeliverySupportedAreaType;
import io.jalrivik.basic.rest.domain.PickupOption;
import io.jalrivik.basic.rest.domain.cache.ProductBundleCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.cart.CartReorderUtil;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.dao.PickupMethodSubType;
import io.jalrivik.basic.util.helper.reorder.CartAddonReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartAddonSubTypesReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartAddonTypeReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderBundleItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderChangedItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderProductItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderStatus;
import io.jalrivik.basic.util.helper.reorder.flow.ProductBasicDetailsReOrderHandler;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The String parameters and Activity progress type go unused by the methods shown. The result is
 * typed Object because onPostExecute receives either a BusinessInfoResponse or an ErrorResponse.
 * The class also acts as the item-click listener for the pickup options list built in
 * showPickUpOptionsDialog.
 */
public class CheckoutTask extends AsyncTask<String, Activity, Object> implements AdapterView.OnItemClickListener {

    private static final String TAG = "J";
    String selectedMethod;
    Activity activity;
    /**
     * Source of the cached products and bundles that buildReOrderItems and validateBundles compare
     * the cart against.
     */
    BusinessCacheHelper productCacheHelper;
    /**
     * Assigned by initRealm and doInBackground.
     */
    Realm realm;
    /**
     * Both layout fields are null until bindViews runs in onPreExecute. Every later step that
     * toggles them relies on the task having been started through execute.
     */
    LinearLayout progressArea;
    LinearLayout checkoutButtonArea;
    private CartAdapter cartView;
    private View rootView;
    /**
     * Filled by saveAndProceed. It must be set before buildReOrderItems reads its duration price
     * groups and timezone, and the call chain saveAndProceed → checkPurchasingAllowed →
     * proceedToCheckout → startCheckoutFlow keeps that order.
     */
    private BusinessInfo businessInfo;
    private TextView processingText;
    /**
     * Passed to BusinessCachingTask when the business asks for a catalog refresh on checkout.
     */
    private BusinessCacheDateAccessHelper cacheDateHelper;

    /**
     * cartView does two jobs: it is the adapter reloaded after cart edits, and the callback handed
     * to the re-order dialog's adapter. rootView is the cart view re-rendered by saveCartChanges.
     */
    public CheckoutTask(Activity activity, BusinessCacheHelper productCacheHelper, CartAdapter cartView, View rootView) {
        this.activity = activity;
        this.productCacheHelper = productCacheHelper;
        this.cartView = cartView;
        this.rootView = rootView;
        cacheDateHelper = new BusinessCacheDateAccessHelper(activity);
    }

    /**
     * Returns a new list of the non-redeemed items in their original order and leaves the input
     * list untouched. An empty input gives an empty list.
     */
    private ArrayList<CartSingleItem> removeRedeemedItems(ArrayList<CartSingleItem> items) {
        ArrayList<CartSingleItem> singleItems = new ArrayList<>();
        for (CartSingleItem item : items) {
            if (!item.isRedeemedItem()) {
                singleItems.add(item);
            }
        }
        return singleItems;
    }

    /**
     * Builds the list of changes shown in the re-order dialog. A cart item becomes a REMOVED entry
     * when its product is missing from the cache or fails the duration-price visibility check.
     * Otherwise the handler validates it, and an entry is kept only when its status is not
     * UNMODIFIED and CartReorderUtil reports a price change. Bundle entries are appended
     * afterwards. Because items come from a HashMap, product entries are not in cart order.
     */
    private List<CartReOrderItem> buildReOrderItems(ArrayList<CartSingleItem> cartItems, List<CartBundledItem> bundledItems) {
        List<CartReOrderItem> reOrderItems = new ArrayList<>();
        // Loads every needed product with one cache query, then pairs each cart item with its
        // product, or with null when the product is absent.
        Map<CartSingleItem, ProductCache> itemCacheMap = mapItemsToProducts(productCacheHelper.findProductsById(productIds(cartItems)), cartItems);
        ProductBasicDetailsReOrderHandler productBasicDetailVerificationHandler = new ProductBasicDetailsReOrderHandler(activity);
        productBasicDetailVerificationHandler.setBusinessInfo(businessInfo);
        for (CartSingleItem item : itemCacheMap.keySet()) {
            ProductCache product = itemCacheMap.get(item);
            // Starts as true, so products without variants, or with no variant type whose sku
            // matches, are never excluded by the duration-price check.
            boolean productValidDueToDynamicPrice = true;
            if (product != null && product.getVariants() != null) {
                for (ProductVariantTypeCache variantType : product.getVariants().getTypes()) {
                    // Dereferences item.getVariant(), so a cart item whose product has variants
                    // must carry a variant. The sku match ignores case.
                    if (variantType.getSku().equalsIgnoreCase(item.getVariant().getTypeSku())) {
                        productValidDueToDynamicPrice = CartHelper.getDurationGroupVisibility(
                                variantType, businessInfo.getDurationBasePriceGroups(),
                                businessInfo.getTimezoneId(), activity);
                        break;
                    }
                }
            }
            // A null product and a duration-hidden variant both fall through to the REMOVED
            // branch.
            if (product != null && productValidDueToDynamicPrice) {
                CartReOrderProductItem productVerificationItem = productBasicDetailVerificationHandler.validate(product, item);
                boolean isPriceChanged = CartReorderUtil.isPriceChanged(
                        productVerificationItem, activity);
                // Compares enum names as strings. Both conditions must hold: a modified status
                // without a price change adds nothing.
                if (!productVerificationItem.getStatus().name().equals(CartReOrderStatus.UNMODIFIED.name())) {
                    if (isPriceChanged == true) {
                        reOrderItems.add(productVerificationItem);
                    }
                }
            } else {
                addRemovedProduct(reOrderItems, item);
            }

        }
        // Uses the same handler instance, so bundle purchases are validated against the same
        // businessInfo.
        validateBundles(bundledItems, productBasicDetailVerificationHandler, reOrderItems);
        return reOrderItems;
    }

    /**
     * Every cart item becomes a key. Its value stays null unless a cached product has an equal
     * product id. If several products share that id, the last one found wins. Items that are equal
     * under CartSingleItem's equals and hashCode share one map entry. The cost is items × products
     * comparisons.
     */
    private Map<CartSingleItem, ProductCache> mapItemsToProducts(RealmResults<ProductCache> products, List<CartSingleItem> cartItems) {
        Map<CartSingleItem, ProductCache> itemCacheMap = new HashMap<>();
        for (CartSingleItem item : cartItems) {
            // The null placeholder keeps missing products present as keys, so callers can tell
            // "not in cache" apart from "not in cart".
            itemCacheMap.put(item, null);
            for (ProductCache product : products) {
                if (item.getProductId().equals(product.getProductId())) {
                    itemCacheMap.remove(item);
                    itemCacheMap.put(item, product);
                }
            }
        }
        return itemCacheMap;
    }

    /**
     * For each cart bundle, keeps the first cached bundle whose id matches ignoring case and that
     * is both active and active for order ahead. A bundle failing any filter gets no key, which
     * validateBundles treats as invalid. A bundle id repeated in the cart simply rewrites the same
     * key.
     */
    private Map<String, ProductBundleCache> mapBundlesById(List<CartBundledItem> bundledItems, RealmResults<ProductBundleCache> bundles) {
        final Map<String, ProductBundleCache> bundleCacheMap = new HashMap<>();
        Stream.of(bundledItems).forEach(item -> {
            Stream.of(bundles)
                    .filter((Predicate<ProductBundleCache>) product -> product.getBundleId().equalsIgnoreCase(item.getBundleId()))
                    .filter((Predicate<ProductBundleCache>) ProductBundleCache::isActive)
                    .filter((Predicate<ProductBundleCache>) ProductBundleCache::isActiveForOrderAhead).findFirst().ifPresent(bundle -> {
                        bundleCacheMap.put(item.getBundleId(), bundle);
                    });
        });
        return bundleCacheMap;
    }

    /**
     * Opens a Realm into the shared field and starts an asynchronous transaction. The transaction
     * and both of its callbacks receive this task.
     */
    final void initRealm() {
        realm = RealmFactory.openRealm(activity);
        realm.executeTransactionAsync(new
                        PostalCodeImportTransaction(this),
                new PostalCodeImportSuccessCallback(this),
                new PostalCodeImportErrorCallback(this));
    }

    /**
     * Runs off the UI thread and only reads stored preferences and calls the network. The path is
     * /business/{preferred store}/details?timezone={offset}, with the offset URL-encoded as UTF-8;
     * for example, an offset of +05:30 would be sent as %2B05%3A30. Any exception is logged and
     * null is returned, which onPostExecute handles as a failed call.
     */
    @Override
    protected Object doInBackground(String... strings) {
        Object response = null;
        try {
            String path = String.format("/business/%s/details", ContextHelper.getBusinessPreferredStore(activity));
            String timezone = URLEncoder.encode(ContextHelper.getTimezoneOffset(), "UTF-8");
            path += "?timezone=" + timezone;

            response = new RestClient(activity).getObject(path, BusinessInfoResponse.class);
            Log.d(TAG, "Received Request [" + response + "]");
            realm = RealmFactory.openRealm(activity);
            realm.close();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return response;
    }

    /**
     * Taps on pickup options land here and show a short toast with fixed text.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(activity, "hello", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the spinner before any branch runs. Mobile verification is checked first: when it is
     * enabled and the number is unverified, only that screen opens, even if email is also
     * unverified. An absent email-verified value counts as unverified. The checkout flow starts
     * only when neither verification is pending.
     */
    private void proceedToCheckout(BusinessInfo info) {
        this.progressArea.setVisibility(View.GONE);
        this.checkoutButtonArea.setVisibility(View.VISIBLE);
        boolean isMobileNumberVerified = ContextHelper.isMobileNumberVerified(activity);
        boolean isEmailVerified = ContextHelper.isEmailVerified(activity).orElse(false);
        Intent intent;
        if (info.isConsumerMsisdnVerificationEnabled() && !isMobileNumberVerified) {
            intent = new Intent(activity, MobileNumberVerificationActivity.class);
            intent.putExtra("MOBILE_VERIFICATION_PURCHASE_SEND", "MOBILE_VERIFICATION_PURCHASE_SEND");
            activity.startActivity(intent);
        } else {
            if (info.isConsumerEmailVerificationEnabled() && !isEmailVerified) {
                intent = new Intent(activity, EmailVerificationActivity.class);
                intent.putExtra("EMAIL_VERIFICATION_TRIGGER_POINT", "EMAIL_VERIFICATION_FROM_CHECKOUT");
                activity.startActivity(intent);
            } else {
                startCheckoutFlow(info);
            }
        }
    }

    /**
     * Two or more enabled collection methods open the order-type dialog; for example, pickup with
     * reservation but no delivery takes that branch. Pickup alone opens the pickup options dialog.
     * Delivery alone goes straight to checkout with DELIVER. Reservation alone, with neither
     * pickup nor delivery, hits the first branch and only shows the not-supported message.
     */
    private void routeCollectionMethod(BusinessInfo info, boolean isPickupSupported, boolean isDeliverySupported, boolean isReservationEnabled) {
        if (!isDeliverySupported && !isPickupSupported) {
            ContextHelper.showShortMessage(activity.getString(R.string.business_not_suuported_delivery_pickup), activity);
        } else if (isPickupSupported && isDeliverySupported
                || isPickupSupported && isReservationEnabled
                || isReservationEnabled && isDeliverySupported) {
            showOrderTypeDialog(isReservationEnabled, info);
        } else if (isPickupSupported && !isDeliverySupported) {
            showPickUpOptionsDialog(false, info);
        } else if (!info.isPickUpSupported() && isDeliverySupported) {
            startCheckout(CollectionMethod.DELIVER.toString());
        }
    }

    /**
     * Passes null for the variant argument, whereas saveCartChanges passes the variant type sku.
     */
    private void removeCartItem(CartSingleItem cartItem) {
        CartHelper.removeItem(activity, cartItem.getProductId(), null, cartItem.getAddons());
    }

    /**
     * Walks every addon, type and subtype of the re-order item. When a subtype's updated sku
     * equals the cart addon's sku, the addon takes that subtype's new price. If several subtypes
     * match, the last one wins.
     */
    private void updateAddonPrice(CartReOrderProductItem productItem, CartItemAddon addon) {
        for (CartAddonReOrderItem addonItem : productItem.getAddons()) {
            for (CartAddonTypeReOrderItem addonType : addonItem.getTypes()) {
                if (addonType.getSubtypes().size() > 0) {
                    for (CartAddonSubTypesReOrderItem addonSubtype : addonType.getSubtypes()) {
                        if (addon.getAddonSku().equals(addonSubtype.getSku().getUpdated())) {
                            addon.setPrice(Double.valueOf(addonSubtype.getPrice().getNewPrice()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Changes the cart's addon objects in place. Nothing is persisted until saveCartChanges
     * removes and re-adds the item.
     */
    private void updateAddonPrices(CartReOrderProductItem productItem, List<CartItemAddon> addons) {
        for (CartItemAddon addon : addons) {
            updateAddonPrice(productItem, addon);
        }
    }

    /**
     * Opens CheckoutActivity2 with the chosen method under ORDER_COLLECTION_METHOD_INTENT. It is
     * package-private, so other classes in this package can call it.
     */
    void startCheckout(String orderCollectionMethod) {
        Intent checkoutActivityIntent = new Intent(activity, CheckoutActivity2.class);
        checkoutActivityIntent.putExtra("ORDER_COLLECTION_METHOD_INTENT", orderCollectionMethod);
        activity.startActivity(checkoutActivityIntent);
    }

    /**
     * Checkout pauses here; it can only continue through the listeners attached to the proceed,
     * cancel and close controls. The proceed listener also gets the business info and the change
     * list.
     */
    private void showReOrderDialog(List<CartReOrderItem> reOrderItems, BusinessInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.cart_reorder_dialog, null);

        builder.setView(dialogView);
        RecyclerView cartReOrderItems = dialogView.findViewById(R.id.cartReorderItems);
        Button proceedButton = dialogView.findViewById(R.id.proceedButton);
        ImageView closeButton = dialogView.findViewById(R.id.dialogCloseBtn);
        Button cancelButton = dialogView.findViewById(R.id.cancelButton);

        cartReOrderItems.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        CartReOrderAdapter cartReOrderAdapter = new CartReOrderAdapter(activity);
        cartReOrderAdapter.setItems(reOrderItems);
        // Lets the adapter report back through the cart adapter and reach the cart root view while
        // the dialog is showing.
        cartReOrderAdapter.setCallback(cartView);
        cartReOrderAdapter.setCartView(rootView);
        cartReOrderItems.setAdapter(cartReOrderAdapter);
        final AlertDialog dialog = builder.create();
        cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
        proceedButton.setOnClickListener(new ProceedCheckoutClickListener(this, info, reOrderItems, dialog));
        closeButton.setOnClickListener(new DismissDialogOnClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Records the old bundle name with a null new name. The bundle id is what
     * removeUnavailableCartItems later uses to find and remove the stored bundle.
     */
    private void addRemovedBundle(List<CartReOrderItem> reOrderItems, CartBundledItem cartItem) {
        CartReOrderBundleItem cartReOrderBundleItem = new CartReOrderBundleItem();
        cartReOrderBundleItem.setStatus(CartReOrderStatus.REMOVED);
        cartReOrderBundleItem.setName(new CartReOrderChangedItem(cartItem.getBundleName(), null));
        cartReOrderBundleItem.setImage(cartItem.getImage());
        cartReOrderBundleItem.setBundleId(cartItem.getBundleId());
        reOrderItems.add(cartReOrderBundleItem);


    }

    /**
     * The product id set here is what removeUnavailableCartItems matches against stored cart
     * lines.
     */
    private void addRemovedProduct(List<CartReOrderItem> reOrderItems, CartSingleItem cartItem) {
        CartReOrderProductItem reOrderProductItem = new CartReOrderProductItem();
        reOrderProductItem.setStatus(CartReOrderStatus.REMOVED);
        reOrderProductItem.setImage(cartItem.getImage());
        reOrderProductItem.setProductId(cartItem.getProductId());
        reOrderProductItem.setName(new CartReOrderChangedItem(cartItem.getProductName(), null));
        reOrderItems.add(reOrderProductItem);
    }

    /**
     * A REMOVED entry deletes the line from cart storage and from the update list. Any other
     * status queues the line for re-saving and rewrites its addon prices and variant price in
     * memory. saveCartChanges later persists those changes by removing and re-adding the line.
     */
    private void applyReOrderChange(List<CartSingleItem> itemsToUpdate, CartReOrderProductItem productItem, CartSingleItem cartItem) {
        if (productItem.getStatus().name().equals(CartReOrderStatus.REMOVED.name())) {
            removeCartItem(cartItem);
            itemsToUpdate.remove(cartItem);
        } else {
            CartItemVariant variant = cartItem.getVariant();
            List<CartItemAddon> addons = cartItem.getAddons();
            itemsToUpdate.add(cartItem);
            updateAddonPrices(productItem, addons);
            // Expects the re-order item to carry variant types with a price, because the chain is
            // dereferenced without checks.
            variant.setPrice(Double.valueOf(productItem.getVariants().getTypes().getPrice().getNewPrice()));
            cartItem.setVariant(variant);
        }
    }

    // A bundle is reported as removed when it is no longer offered, one of its products is gone,
    // or its price no longer matches.
    private void validateBundles(List<CartBundledItem> cartBundledItems, ProductBasicDetailsReOrderHandler productBasicDetailVerificationHandler, List<CartReOrderItem> reOrderItems) {
        // Flattens the purchases of all bundles so that one product query and one map cover every
        // bundle.
        List<CartSingleItem> bundleItems = Stream.of(cartBundledItems).flatMap((Function<CartBundledItem, Stream<CartSingleItem>>) cartBundledItem -> Stream.of(cartBundledItem.getPurchases())).toList();
        RealmResults<ProductCache> products = productCacheHelper.findProductsById(productIds(bundleItems));
        Map<CartSingleItem, ProductCache> itemCacheMap = mapItemsToProducts(products, bundleItems);
        RealmResults<ProductBundleCache> cachedBundles = productCacheHelper.findBundlesById(bundleIds(cartBundledItems));
        Map<String, ProductBundleCache> bundleCacheMap = mapBundlesById(cartBundledItems, cachedBundles);
        for (CartBundledItem bundledItem : cartBundledItems) {
            boolean isValid = true;
            // A bundle with no cache entry, or one that is inactive or not offered for order
            // ahead, is marked invalid without checking its purchases.
            if (bundleCacheMap.containsKey(bundledItem.getBundleId())) {
                ProductBundleCache productBundleCache = bundleCacheMap.get(bundledItem.getBundleId());
                for (CartSingleItem item : bundledItem.getPurchases()) {
                    ProductCache cache = itemCacheMap.get(item);
                    if (cache != null) {
                        CartReOrderProductItem productVerificationItem = productBasicDetailVerificationHandler.validate(cache, item);
                        boolean isPriceChanged = CartReorderUtil.isPriceChanged(
                                productVerificationItem, activity);
                        // When the bundle does not use a bundle price, a purchase invalidates it
                        // only if its price changed and its status is not UNMODIFIED. When it does
                        // use a bundle price, per-product changes are ignored and only the bundle
                        // price is compared; for example, 10.0 cached against 10.0 in the cart
                        // stays valid, while 12.0 cached marks it removed.
                        if (!productBundleCache.isUseBundlePrice()) {
                            if (isPriceChanged == true) {
                                if (!productVerificationItem.getStatus().name().equals(CartReOrderStatus.UNMODIFIED.name())) {
                                    isValid = false;
                                    // One failing purchase is enough, so the remaining purchases
                                    // of that bundle are skipped.
                                    break;
                                }
                            }
                        } else if (productBundleCache.getPrice() != bundledItem.getPrice()) {
                            isValid = false;
                            break;
                        }
                    } else {
                        isValid = false;
                        break;
                    }
                }
            } else {
                isValid = false;
            }
            if (!isValid) {
                addRemovedBundle(reOrderItems, bundledItem);
            }

        }
    }

    /**
     * Each updated line is removed by product id, variant sku and addons, then added back, so its
     * new prices replace the stored copy. The full cart is then re-read, and both the root view
     * and the adapter are refreshed so the UI matches storage.
     */
    private void saveCartChanges(List<CartSingleItem> itemsToUpdate, List<CartBundledItem> bundledItems) {
        for (CartSingleItem item : itemsToUpdate) {
            CartHelper.removeItem(activity, item.getProductId(),
                    item.getVariant().getTypeSku(), item.getAddons());
            CartHelper.addItem(activity, item);
        }
        List<CartItem> cartItems = CartHelper.getAllCartItems(activity);
        CartHelper.renderCartView(activity, rootView, cartItems);
        cartView.setItems(cartItems);
    }

    /**
     * Builds the pickup/delivery/reservation chooser. Store-front configs can override the prompt
     * texts. The pickup subtypes come from a JSON config and decide two things: the "Available
     * Options" line and which listener the pickup button gets.
     */
    private void showOrderTypeDialog(boolean isReservationEnabled, BusinessInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.order_type_dialog_box, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // The dismiss listener receives this task.
        dialog.setOnDismissListener(new EnableClickOnDismissListener(this));

        ImageView closeButtonInDialog = dialogView.findViewById(R.id.orderTypeDialogClose);
        LinearLayout pickUpButtonInDialog = dialogView.findViewById(R.id.pickUpButton);
        LinearLayout deliver_buttonInDilaog = dialogView.findViewById(R.id.deliverButton);
        LinearLayout reservationButton = dialogView.findViewById(R.id.reservationButton);
        TextView storeNameInOrderDialog = dialogView.findViewById(R.id.storeName);
        TextView StoreAddressTextInOrderDialog = dialogView.findViewById(R.id.storeAddress);
        TextView testText = dialogView.findViewById(R.id.testText);

        TextView pickUpText = (TextView) dialogView.findViewById(R.id.pickupPromptText);
        TextView deliveryText = (TextView) dialogView.findViewById(R.id.deliveryPromptText);
        TextView deivertSubText = (TextView) dialogView.findViewById(R.id.deliverySecondaryText);

        if (isReservationEnabled) {
            reservationButton.setVisibility(View.VISIBLE);
        } else {
            reservationButton.setVisibility(View.GONE);
        }

        Optional<String> storeFrontConfigMessage = BusinessHelper.StoreFrontConfigs.getDisplayTextFromConfig(this.activity, "Checkout.CollectionMethod.Prompt.PickUp.Text");
        Optional<String> storeFrontDeliveryConfigMessage = BusinessHelper.StoreFrontConfigs.getDisplayTextFromConfig(this.activity, "Checkout.CollectionMethod.Prompt.Delivery.Text");
        Optional<String> storeFrontDeliverySubTextMessage = BusinessHelper.StoreFrontConfigs.getDisplayTextFromConfig(this.activity, "Checkout.CollectionMethod.Prompt.Delivery.Secondary.Text");
        if (storeFrontConfigMessage.isPresent()) {
            pickUpText.setText(storeFrontConfigMessage.get());
        }
        if (storeFrontDeliveryConfigMessage.isPresent()) {
            deliveryText.setText(storeFrontDeliveryConfigMessage.get());
        }
        if (storeFrontDeliverySubTextMessage.isPresent()) {
            deivertSubText.setText(storeFrontDeliverySubTextMessage.get());
        }

        storeNameInOrderDialog.setText(ContextHelper.getBusinessPreferredStoreName(this.activity));
        StoreAddressTextInOrderDialog.setText(ContextHelper.getBusinessPreferredStoreAddress(this.activity));
        StringBuilder optionAvailable = new StringBuilder();
        optionAvailable.append("Available Options: ");
        String language = ContextHelper.getLanguageName(this.activity);
        String selectedLanguageForOrderAhead = null;
        boolean someObjectsOptionEnabled = false;

        // Any language name other than English, compared ignoring case, selects the "es" message
        // set.
        if (language.equalsIgnoreCase("English")) {
            selectedLanguageForOrderAhead = "en";
        } else {
            selectedLanguageForOrderAhead = "es";
        }

        // The nested atomic holder lets the lambda below replace the array, because captured
        // locals must be effectively final. It starts empty, so a missing config leaves length 0.
        AtomicReference<AtomicReferenceArray<PickupMethodSubType>> bundleConfigurations = new AtomicReference<>(new AtomicReferenceArray<>(new PickupMethodSubType[0]));
        if (info.getStoreFrontConfigurations().getConfigs() != null) {
            Stream.of(info.getStoreFrontConfigurations().getConfigs()).forEach(x -> {
                if (x.getName().equalsIgnoreCase("PickUp.CollectionMethodSubTypes.Supported")) {
                    Gson gson = new Gson();
                    // If several configs carry this name, the last one parsed wins.
                    bundleConfigurations.set(new AtomicReferenceArray<>(gson.fromJson(x.getValue(), PickupMethodSubType[].class)));
                }
            });

            // The flag is set on every iteration, so it ends up reflecting only the last entry.
            // Types [CURBSIDE, NONE] leave it false, while [NONE, CURBSIDE] leave it true.
            if (bundleConfigurations.get().length() > 0) {
                for (int i = 0; i < bundleConfigurations.get().length(); i++) {
                    if (!bundleConfigurations.get().get(i).getType().equalsIgnoreCase("NONE")) {
                        someObjectsOptionEnabled = true;
                        if (bundleConfigurations.get().get(i).getAvailability().isEnabledForOrderAhead()) {
                            for (Map.Entry<String, PickupMethodSubType.MessageData> entry : bundleConfigurations.get().get(i).getData().getMessages().entrySet()) {
                                if (entry.getKey().equalsIgnoreCase(selectedLanguageForOrderAhead)) {
                                    // Titles are added only for subtypes enabled for order ahead
                                    // and only for messages in the chosen language, title-cased by
                                    // toTitleCase.
                                    optionAvailable.append(toTitleCase(entry.getValue().getTitle()));

                                    if ((bundleConfigurations.get().length() - 1) > i) {
                                        optionAvailable.append(",  ");
                                    }
                                }
                            }

                        }
                    } else {
                        someObjectsOptionEnabled = false;
                    }
                }
                // testText is filled only when the config list exists and the parsed array is not
                // empty.
                testText.setText(optionAvailable);

            }
        }

        closeButtonInDialog.setOnClickListener(new DismissDialogTouchListener(this, dialog));
        // With a usable subtype, the pickup button gets a listener that also receives the
        // reservation flag and business info. Otherwise the options line is hidden and a plain
        // pickup listener is used.
        if (someObjectsOptionEnabled) {
            pickUpButtonInDialog.setOnClickListener(new ProceedWithOptionClickListener(this, isReservationEnabled, info, dialog));
        } else {
            testText.setVisibility(View.GONE);
            pickUpButtonInDialog.setOnClickListener(new PickUpClickListener(this, dialog));
        }
        deliver_buttonInDilaog.setOnClickListener(new DeliverClickListener(this, dialog));
        reservationButton.setOnClickListener(new DineInClickListener(this, dialog));
        dialog.show();

    }


    /**
     * True only for a non-null response whose order-head configs are non-empty and include
     * Catalog.Fetch.On.Checkout.Enabled with a value equal to "true" ignoring case. So "TRUE"
     * enables it, but "yes" does not.
     */
    private boolean isCatalogFetchEnabled(BusinessInfoResponse info) {
        return info != null
                && info.getOrderHeadConfigs() != null && !info.getOrderHeadConfigs().isEmpty()
                && Stream.of(info.getOrderHeadConfigs())
                .anyMatch((Predicate<AdditionalInfo>) c -> c.getName().equalsIgnoreCase("Catalog.Fetch.On.Checkout.Enabled")
                        && c.getValue().equalsIgnoreCase(Boolean.TRUE.toString()));
    }

    /**
     * Returns an array of the same length, in list order, so the cache query covers exactly the
     * given items.
     */
    private String[] productIds(List<CartSingleItem> cartItems) {
        String strings[] = new String[cartItems.size()];
        for (int i = 0; i < cartItems.size(); i++) {
            strings[i] = cartItems.get(i).getProductId();
        }
        return strings;
    }

    private String[] bundleIds(List<CartBundledItem> cartBundledItems) {
        String strings[] = new String[cartBundledItems.size()];
        for (int i = 0; i < cartBundledItems.size(); i++) {
            strings[i] = cartBundledItems.get(i).getBundleId();
        }
        return strings;
    }

    /**
     * Splits on single spaces, upper-cases each word's first character and lower-cases the rest. A
     * space is added after a word only while the result is shorter than the input. Tracing "hello
     * WORLD": "Hello" has length 5, not 11, so a space is added; "World" brings the length to 11,
     * so none follows, giving "Hello World". Empty pieces from doubled spaces still add a space,
     * so the spacing is kept. A null input returns null.
     */
    private static String toTitleCase(String givenString) {

        if (givenString == null)
            return null;
        StringBuilder titleCase = new StringBuilder(
                givenString.length());
        String[] stringarray = givenString.split(" ");
        for (String str : stringarray) {
            if (!str.isEmpty()) {
                titleCase.append(Character.toUpperCase(str.charAt(0)))
                        .append(str.substring(1).toLowerCase());
            }
            if (titleCase.length() != givenString.length()) {
                titleCase.append(" ");
            }
        }

        return titleCase.toString();
    }

    /**
     * Finishes the current activity and starts the store list from the same activity object.
     */
    private void returnToStores() {
        Intent businessStartIntent = new Intent(activity, BusinessStoresActivity.class);
        activity.finish();
        activity.startActivity(businessStartIntent);
    }

    /**
     * Saves the response twice through BusinessHelper, then converts it into the businessInfo
     * field. The order matters, because the checks that follow read that field.
     */
    private void saveAndProceed(BusinessInfoResponse businessInfoResponse) {
        BusinessHelper.saveBusinessInfo(activity, businessInfoResponse);
        BusinessHelper.savePreferredBusinessInfo(activity, businessInfoResponse);
        businessInfo = BusinessHelper.saveBusinessInfo(businessInfoResponse);
        checkPurchasingAllowed(businessInfo);
    }

    /**
     * When purchasing is blocked, shows the message and puts the checkout button back in place of
     * the spinner and processing text.
     */
    private void checkPurchasingAllowed(BusinessInfo businessInfo) {
        if (businessInfo.isPurchasingAllowed()) {
            proceedToCheckout(businessInfo);
        } else {
            showPurchaseDisabledDialog();
            checkoutButtonArea.setVisibility(View.VISIBLE);
            processingText.setVisibility(View.GONE);
            progressArea.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the minimum Android version from the client app statuses. A missing value routes
     * normally. A numeric value above 246 shows the update dialog; for example, "250" blocks and
     * "246" passes. A non-numeric value also shows the update dialog.
     */
    final void checkAppVersion(BusinessInfo info, boolean isPickupSupported, boolean isDeliverySupported, boolean isReservationEnabled) {
        String version = null;
        if (info.getClientAppStatuses() != null && info.getClientAppStatuses().getAndroid() != null) {
            version = info.getClientAppStatuses().getAndroid().getMinimumVersion();
        }
        if (version == null) {
            routeCollectionMethod(info, isPickupSupported, isDeliverySupported, isReservationEnabled);
        } else {
            try {
                // 246 is the version code of this build
                if (246 < Integer.parseInt(version)) {
                    showUpdateAppDialog();
                } else {
                    routeCollectionMethod(info, isPickupSupported, isDeliverySupported, isReservationEnabled);
                }
            } catch(NumberFormatException e) {
                showUpdateAppDialog();
            }
        }

    }

    /**
     * Parses the same pickup-subtype config as the order-type dialog. Each subtype enabled for
     * order ahead produces one option per message in the chosen language. CURBSIDE,
     * IN_STORE_DINE_IN and IN_STORE_TO_GO map to their own code and image, and every other type
     * maps to DRIVE_THROUGH. With no options, checkout starts directly with PICK_UP.
     */
    final void showPickUpOptionsDialog(boolean isReservationEnabled, BusinessInfo info) {

        String language = ContextHelper.getLanguageName(activity);
        String selectedLanguageForOrderAhead = null;

        if (language.equalsIgnoreCase("English")) {
            selectedLanguageForOrderAhead = "en";
        } else {
            selectedLanguageForOrderAhead = "es";
        }

        AtomicReference<AtomicReferenceArray<PickupMethodSubType>> bundleConfigurations = new AtomicReference<>(new AtomicReferenceArray<>(new PickupMethodSubType[0]));

        if (info.getStoreFrontConfigurations().getConfigs() != null) {
            Stream.of(info.getStoreFrontConfigurations().getConfigs()).forEach(x -> {
                if (x.getName().equalsIgnoreCase("PickUp.CollectionMethodSubTypes.Supported")) {
                    Gson gson = new Gson();
                    bundleConfigurations.set(new AtomicReferenceArray<>(gson.fromJson(x.getValue(), PickupMethodSubType[].class)));
                }
            });
        }
        ArrayList<PickupMethodItem> lit = new ArrayList<>();

        //Initializing Variables with Default Values
        String itemDisplayName = null;
        // These values are overwritten for each matching message before an item is built, so no
        // value carries over between items.
        String itemRequestCode = null;
        String itemImage = null;

        for (int i = 0; i < bundleConfigurations.get().length(); i++) {
            if (bundleConfigurations.get().get(i).getAvailability().isEnabledForOrderAhead()) {
                for (Map.Entry<String, PickupMethodSubType.MessageData> entry : bundleConfigurations.get().get(i).getData().getMessages().entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(selectedLanguageForOrderAhead)) {
                        if (bundleConfigurations.get().get(i).getType().equalsIgnoreCase(PickupOption.CURBSIDE.toString())) {
                            itemDisplayName = entry.getValue().getTitle();
                            itemRequestCode = PickupOption.CURBSIDE.toString();
                            // Stores the drawable resource id as a string, as PickupMethodItem
                            // expects.
                            itemImage = Integer.toString(R.drawable.curbside);
                        }
                        else if (bundleConfigurations.get().get(i).getType().equalsIgnoreCase(PickupOption.IN_STORE_DINE_IN.toString())) {
                            itemDisplayName = entry.getValue().getTitle();
                            itemRequestCode = PickupOption.IN_STORE_DINE_IN.toString();
                            itemImage = Integer.toString(R.drawable.dine_in);
                        }
                        else if (bundleConfigurations.get().get(i).getType().equalsIgnoreCase(PickupOption.IN_STORE_TO_GO.toString())) {
                            itemDisplayName = entry.getValue().getTitle();
                            itemRequestCode = PickupOption.IN_STORE_TO_GO.toString();
                            itemImage = Integer.toString(R.drawable.to_go);
                        }
                        else {
                            itemDisplayName = entry.getValue().getTitle();
                            itemRequestCode = PickupOption.DRIVE_THROUGH.toString();
                            itemImage = Integer.toString(R.drawable.ic_drive_in);
                        }
                        lit.add(new PickupMethodItem(itemRequestCode, toTitleCase(itemDisplayName), itemImage));
                    }
                }

            }
        }
        if (lit.size() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.pick_up_options_dialog_box, null);

            TextView storeNameInOrderDialog = dialogView.findViewById(R.id.storeName);
            TextView StoreAddressTextInOrderDialog = dialogView.findViewById(R.id.storeAddress);

            storeNameInOrderDialog.setText(ContextHelper.getBusinessPreferredStoreName(activity));
            StoreAddressTextInOrderDialog.setText(ContextHelper.getBusinessPreferredStoreAddress(activity));
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new DialogDismissListener(this));

            ImageView closeButton = dialogView.findViewById(R.id.orderDialogClose);
            LinearLayout pickUpButtonInPickUpDialog = dialogView.findViewById(R.id.pickUpButton);
            LinearLayout deliver_buttonInDilaog = dialogView.findViewById(R.id.deliverButton);
            RelativeLayout pickUpLayout = (RelativeLayout) dialogView.findViewById(R.id.main_content_layout);
            ListView pickUpOptionsList = (ListView) dialogView.findViewById(R.id.list);
            // Each PickupMethodItem supplies the request code, title-cased name and image id for
            // one row.
            PickupOptionsAdapter pickupOptionsAdapter = new PickupOptionsAdapter(activity, lit);
            pickUpOptionsList.setAdapter(pickupOptionsAdapter);
            // Row taps are handled by this task's onItemClick.
            pickUpOptionsList.setOnItemClickListener(this);
            closeButton.setOnClickListener(new CancelDialogClickListener(this, dialog));
            dialog.show();
        }
        else{
            startCheckout(CollectionMethod.PICK_UP.toString());
        }

    }

    /**
     * The second sentence is added only when stored business info exists, and it uses the first
     * contact number, so that list must not be empty. Done dismisses the dialog and calls
     * finishAffinity, which finishes this activity and those below it in the same task.
     */
    private void showSubscriptionExpiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.common_message_dialog_box, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        TextView messageView = (TextView) dialogView.findViewById(R.id.commonDialogMessegeText);
        LinearLayout dialogHeader = (LinearLayout) dialogView.findViewById(R.id.dialogBoxHeader);
        Button doneButton = (Button) dialogView.findViewById(R.id.dialogBoxDoneBtn);

        dialogHeader.setVisibility(View.GONE);
        String message = String.format(activity.getString(R.string.standalone_starter_screen_error_subscription_expired_1),
                activity.getString(R.string.app_name));
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(activity);
        if (businessInfo != null) {
            message += String.format(activity.getString(R.string.standalone_starter_screen_error_subscription_expired_2),
                    businessInfo.getContactNumbers().get(0));
        }
        messageView.setText(message);
        doneButton.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finishAffinity();
        });
        dialog.show();
    }

    /**
     * Runs on the UI thread before doInBackground, so the progress state is visible while the
     * network call runs.
     */
    @Override
    protected void onPreExecute() {
        bindViews();
    }

    /**
     * Reads the collection-method flags once and passes them on. Delivery counts as available only
     * when isDeliveryAvailable allows it, not just when the business flag is set.
     */
    private void startCheckoutFlow(BusinessInfo info) {
        boolean isReservationEnabled = info.isReservationEnabled();
        boolean isPickupSupported = info.isPickUpSupported();
        boolean isDeliverySupported = isDeliveryAvailable(info);

        ArrayList<CartSingleItem> cartItems = CartHelper.getItems(activity);
        List<CartBundledItem> bundledItems = CartHelper.getBundledItems(activity);
        // Redeemed items are left out of re-order validation and stay in the cart untouched.
        cartItems = removeRedeemedItems(cartItems);

        // Bundles are validated only inside buildReOrderItems. A cart that holds only redeemed
        // items therefore skips re-order validation and goes straight to the version check.
        if (cartItems.size() > 0 || bundledItems.size() > 0) {
            List<CartReOrderItem> reOrderItems = buildReOrderItems(cartItems, bundledItems);
            // Any reported change stops the flow at the re-order dialog. The version check and
            // routing run here only when nothing changed.
            if (reOrderItems.size() > 0) {
                showReOrderDialog(reOrderItems, info);
            } else {
                checkAppVersion(info, isPickupSupported, isDeliverySupported, isReservationEnabled);
            }
        } else {
            checkAppVersion(info, isPickupSupported, isDeliverySupported, isReservationEnabled);
        }
    }

    /**
     * Counts the REMOVED entries. An empty list returns true, because 0 equals 0.
     */
    boolean allItemsRemoved(List<CartReOrderItem> reOrderItems) {
        int totalItems = reOrderItems.size();
        int removedItems = 0;
        for (CartReOrderItem item : reOrderItems) {
            if (item.getStatus().equals(CartReOrderStatus.REMOVED)) {
                removedItems += 1;
            }
        }
        return totalItems == removedItems;
    }

    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.common_message_dialog_box, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        TextView messageView = (TextView) dialogView.findViewById(R.id.commonDialogMessegeText);
        LinearLayout dialogHeader = (LinearLayout) dialogView.findViewById(R.id.dialogBoxHeader);
        Button doneButton = (Button) dialogView.findViewById(R.id.dialogBoxDoneBtn);

        dialogHeader.setVisibility(View.GONE);
        messageView.setText(activity.getString(R.string.standalone_starter_screen_error_no_internet_connectivity));
        // The done button's listener receives this task and the dialog.
        doneButton.setOnClickListener(new CloseDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Applies the dialog's change list to stored cart data. A product entry updates or deletes
     * every stored line with the same product id; lines with a null id are skipped. A bundle entry
     * deletes every stored bundle with its id. Bundles are re-read after the deletions, then
     * saveCartChanges persists the line updates and refreshes the UI.
     */
    void removeUnavailableCartItems(List<CartReOrderItem> reOrderItems) {
        ArrayList<CartSingleItem> itemsToUpdate = new ArrayList<>();
        List<CartBundledItem> bundledItemsToUpdate = new ArrayList<>();
        List<CartSingleItem> cartItems = CartHelper.getItems(activity);
        List<CartBundledItem> cartBundledItems = CartHelper.getBundledItems(activity);
        for (CartReOrderItem reOrderItem : reOrderItems) {
            if (reOrderItem instanceof CartReOrderProductItem) {
                CartReOrderProductItem productItem = (CartReOrderProductItem) reOrderItem;
                for (CartSingleItem cartItem : cartItems) {
                    if (cartItem.getProductId() != null && cartItem.getProductId().equals(productItem.getProductId())) {
                        applyReOrderChange(itemsToUpdate, productItem, cartItem);
                    }
                }
            } else if (reOrderItem instanceof CartReOrderBundleItem) {
                CartReOrderBundleItem bundleItem = (CartReOrderBundleItem) reOrderItem;
                for (CartBundledItem cartItem : cartBundledItems) {
                    if (cartItem.getBundleId() != null &&
                            cartItem.getBundleId().equals(bundleItem.getBundleId())) {
                        CartHelper.removeBundledItem(activity, cartItem);
                    }
                }
            }
        }
        bundledItemsToUpdate.addAll(CartHelper.getBundledItems(activity));
        saveCartChanges(itemsToUpdate, bundledItemsToUpdate);
    }

    /**
     * No delivery settings means no delivery. A world-wide range follows the business delivery
     * flag alone. Any other range also needs at least one configured area; for example, the flag
     * on with an empty area list gives false.
     */
    boolean isDeliveryAvailable(BusinessInfo business) {
        boolean result = false;
        DeliverySettings deliverySettings = business.getDeliverySettings();
        if(deliverySettings != null) {
            if(business.getDeliverySettings()
                    .getDeliverySupportRange()
                    .equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
                result = business.isDeliverySupported();
            } else if (business.isDeliverySupported()) {
                if(business.getDeliverySettings().getDeliverySupportedAreas().size() > 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Looks the views up on the activity, not on rootView. It hides the checkout button and shows
     * the spinner with the initiating-checkout text.
     */
    private void bindViews() {
        this.progressArea = activity.findViewById(R.id.progressCircleArea);
        this.checkoutButtonArea = activity.findViewById(R.id.checkoutBtnArea);
        this.processingText = activity.findViewById(R.id.checkoutProcessingText);
        this.checkoutButtonArea.setVisibility(View.GONE);
        this.progressArea.setVisibility(View.VISIBLE);
        this.processingText.setText(activity.getString(R.string.pre_order_screen_initiate_checkout));
    }

    private void showPurchaseDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.common_message_dialog_box, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        TextView messageView = (TextView) dialogView.findViewById(R.id.commonDialogMessegeText);
        LinearLayout dialogHeader = (LinearLayout) dialogView.findViewById(R.id.dialogBoxHeader);
        Button doneButton = (Button) dialogView.findViewById(R.id.dialogBoxDoneBtn);

        doneButton.setText(R.string.purchase_disabled_alert_ok_button_label);
        dialogHeader.setVisibility(View.GONE);
        // A store-front configured message takes precedence; otherwise the default resource text
        // is shown.
        Optional<String> purchaseDisableMsg = new BusinessHelper.StoreFrontConfigs().getPurchaseDisabledMessage(activity.getApplicationContext());
        if (purchaseDisableMsg.isPresent()) {
            messageView.setText(purchaseDisableMsg.get());
        } else {
            messageView.setText(activity.getResources().getString(R.string.purchase_disabled_default_message));
        }
        doneButton.setOnClickListener(new PurchaseDisabledClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The message fills the app name into the update template. The close and update listeners both
     * receive this task.
     */
    private void showUpdateAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.update_app_dialog_box, null);
        builder.setView(dialogView);

        ImageView closeButtonInUpdateDialog = dialogView.findViewById(R.id.updateAppDialogClose);
        Button updateButtonInUpdateDialog = dialogView.findViewById(R.id.updateAppOnCheckoutButton);
        TextView message = (TextView) dialogView.findViewById(R.id.updateAppMessage);
        message.setText(String.format(activity.getString(R.string.app_update_message),
                activity.getString(R.string.app_name)));
        final AlertDialog dialog = builder.create();

        closeButtonInUpdateDialog.setOnClickListener(new DismissDialogTapListener(this, dialog));
        updateButtonInUpdateDialog.setOnClickListener(new UpdateAppButtonClick(this));
        dialog.show();
    }

    /**
     * Runs on the UI thread. When the catalog-fetch flag is on, the cache is refreshed first and
     * saveAndProceed runs from the caching task's callback; otherwise it runs at once. The opened
     * Realm is handed to the caching task and not closed here.
     */
    @Override
    protected void onPostExecute(Object response) {

        if (response != null) {
            if (response instanceof BusinessInfoResponse) {
                BusinessInfoResponse businessInfoResponse = (BusinessInfoResponse) response;
                if (isCatalogFetchEnabled(businessInfoResponse)) {
                    Realm realm = RealmFactory.openRealm(activity);
                    new BusinessCachingTask(activity, cacheDateHelper, realm,
                            r -> saveAndProceed(businessInfoResponse)).execute("");
                } else {
                    saveAndProceed(businessInfoResponse);
                }
            } else if (response instanceof ErrorResponse) {
                ErrorResponse errorResponse = (ErrorResponse) response;
                // Only these listed error codes trigger a message, a dialog or a return to the
                // store list. Any other code just restores the buttons below.
                if ("E2101".equals(errorResponse.getCode())) {
                    ContextHelper.showShortMessage(activity.getString(R.string.business_info_E2001), activity);
                } else if ("E2103".equals(errorResponse.getCode())
                        || "E2110".equals(errorResponse.getCode())
                        || "E2111".equals(errorResponse.getCode())) {
                    showSubscriptionExpiredDialog();
                } else if ("E2115".equals(errorResponse.getCode())) {
                    ContextHelper.showShortMessage(activity.getResources()
                            .getString(R.string.business_not_active_message), activity);
                    BusinessHelper.removePreferredBusinessInfo(activity);
                    returnToStores();
                }
                progressArea.setVisibility(View.GONE);
                checkoutButtonArea.setVisibility(View.VISIBLE);
            }
        } else {
            // Business info call failed
            Realm cacheRealm = RealmFactory.openRealm(activity);
            // Only the count of cached order-ahead categories is needed, so the Realm is closed
            // right after the query.
            boolean hasCategories = new BusinessCacheHelper(cacheRealm).getActiveOrderAheadCategories().size() > 0;
            cacheRealm.close();
            // The no-internet dialog appears only when the cached catalog, a stored user token and
            // saved business info all exist. Otherwise a generic error message is shown.
            if (hasCategories
            && !"".equals(ContextHelper.getUserToken(activity)) && BusinessHelper.getBusinessInfo(activity) != null) {
                showNoInternetDialog();
            } else {
                ContextHelper.showShortMessage(activity.getString(R.string.error_500), activity);
            }
            progressArea.setVisibility(View.GONE);
            checkoutButtonArea.setVisibility(View.VISIBLE);
        }
        // onPostExecute already runs on the UI thread, so Activity.runOnUiThread runs this
        // runnable immediately, after whichever branch above was taken.
        activity.runOnUiThread(new RefreshCheckoutRunnable(this));
    }

}
