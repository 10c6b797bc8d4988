/*
 * Keeps the shopping cart as Gson JSON in the app's private SharedPreferences under three keys:
 * single items, bundled items and one additional-info object. Write methods read the whole list
 * with getItems or getBundledItems, change it in memory and write the whole list back with a
 * synchronous commit, so each change is a full read-modify-write. Matching helpers find an
 * existing entry, so adding merges quantities and updating or removing acts on one entry. Totals,
 * counts, checkout items and analytics events are derived from stored or passed lists. The view
 * methods render counts, totals and amount-based discount progress, and merge fetched reward items
 * into the stored cart.
 */
package io.jalrivik.basic.util.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.SimpleDataHolder;
import io.jalrivik.basic.adapter.RewardsRule;
import io.jalrivik.basic.stamp.reward.GetRewardsTask;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.RewardsCampaign;
import io.jalrivik.basic.rest.domain.cache.DurationGroup;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.response.ProductDetailResponse;
import io.jalrivik.basic.rest.response.RewardsResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.DurationMatcher;
import io.jalrivik.basic.util.callback2.CartItemsCallback;
import io.jalrivik.basic.util.helper.Rewards.RewardsHelper;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.utils.calc.pricing.Duration;
import io.realm.RealmList;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This is a helper class that will take out the routines of keeping the cart in shared preferences.
 * This will basically have read, write, update, and others
 */

public class CartHelper {

    /**
     * Key for the JSON array of single cart items; readers use "[]" as the default, so an absent
     * key yields an empty list.
     */
    private static String CART_ITEMS_PREF = "CART_ITEMS_PREF_1.0";
    /**
     * Key for the CartAdditionalInfo JSON object; unlike the list keys it is read with an empty
     * default, which getCartAdditionalInfo turns into null.
     */
    private static String CART_ITEMS_ADDITIONAL_INFO_PREF = "CART_ITEMS_ADDITIONAL_INFO_PREF_1.0";
    /**
     * Key for the JSON array of bundled items, kept apart from single items; resetCart clears this
     * key and the single-item key but leaves the additional-info key.
     */
    private static String CART_BUNDLED_ITEMS_PREF = "CART_BUNDLED_ITEMS_PREF_1.0";

    /**
     * Merges one single item into the stored list and persists the whole list. The match is by
     * product, variant SKU and exact addon SKU set, as getEqualProductIndex decides.
     */
    public static void addItem(Context context, CartSingleItem item) {

        SharedPreferences.Editor editor = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE).edit();

        ArrayList<CartSingleItem> cartItemList = getItems(context);
        int position;

        // Neither the incoming item nor the stored entry found may be a redeemed item. The index
        // found is the first stored entry with the same product, variant and addon set. On a match
        // the quantities are summed and the incoming item replaces the stored one, so its note and
        // prices are kept. For example, stored quantity 2 plus added quantity 3 stores one entry of 5.
        if (!item.isRedeemedItem() && (position = getEqualProductIndex(item, cartItemList)) >= 0
                && !cartItemList.get(position).isRedeemedItem()) {
            item.setQuantity(cartItemList.get(position).getQuantity() + item.getQuantity());
            cartItemList.set(position, item);
        } else {
            cartItemList.add(item);
        }


        // The whole list, not just the changed entry, overwrites the stored JSON; commit writes
        // synchronously and blocks until it is stored.
        String json = new Gson().toJson(cartItemList);
        editor.putString(CART_ITEMS_PREF, json);
        editor.commit();
    }

    /**
     * Merges a bundle into the stored bundle list. A non-redeemed bundle equal to a stored one in
     * bundle id, purchase count and per-purchase quantities has the stored quantity added and
     * replaces it; otherwise it is appended. For example, stored quantity 1 plus added quantity 2
     * stores one bundle of 3.
     */
    public static void addBundleItem(Context context, CartBundledItem item) {
        // Wrapped in a new ArrayList so set and add work on a list this method owns.
        List<CartBundledItem> cartBundledItemList = new ArrayList<>(getBundledItems(context));

        int position;
        if (!item.isRedeemedItem() && (position = getEqualProductBundleIndex(item, cartBundledItemList)) >= 0) {
            item.setQuantity(cartBundledItemList.get(position).getQuantity() + item.getQuantity());
            cartBundledItemList.set(position, item);
        } else {
            cartBundledItemList.add(item);
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE).edit();
        String json = new Gson().toJson(cartBundledItemList);
        editor.putString(CART_BUNDLED_ITEMS_PREF, json);
        editor.commit();
    }

    public static void addItem(Context context, CartBundledItem item) {
    }

    /**
     * Finds a non-redeemed item by product id, optionally narrowed by variant SKU and addons. With
     * a null variantId only the product id is compared. With addons, the stored item's addon SKUs
     * must contain every given SKU, so extra addons on the stored item still match: stored [a,b,c]
     * matches given [a,b] but not [a,d]. Returns null when nothing matches.
     */
    public static CartSingleItem checkAndGetItem(String productId, String variantId, List<CartItemAddon> addons, List<CartSingleItem> cartItems) {
        CartSingleItem foundItem = null;
        for (int i = 0; i < cartItems.size(); i++) {
            boolean pass = false;
            CartSingleItem currentCartItem = cartItems.get(i);

            // make sure it is a non redeemable item
            if (!currentCartItem.isRedeemedItem()) {
                if (variantId != null) {
                    if (addons != null && addons.size() > 0) {
                        if ((currentCartItem.getProductId().equals(productId)) && (currentCartItem.getVariant().getTypeSku().equals(variantId)) && isAddAddonsInSelectedCartItem(currentCartItem.getAddons(), addons)) {
                            pass = true;
                        }
                    } else {
                        if ((currentCartItem.getProductId().equals(productId)) && (currentCartItem.getVariant().getTypeSku().equals(variantId))) {
                            pass = true;
                        }
                    }

                } else {
                    if (currentCartItem.getProductId().equals(productId)) {
                        pass = true;
                    }
                }
            }

            // the last matching item wins
            if (pass) {
                foundItem = currentCartItem;
            }
        }
        return foundItem;
    }

    /**
     * Builds a cart item of quantity 1 with an empty addon list and the first product image, if
     * there is one; the variant and note are not set here.
     */
    public static CartSingleItem convertProductDetailResponseToCartItem(ProductDetailResponse result, String currencyCode) {

        CartSingleItem cartItem = new CartSingleItem();
        cartItem.setProductId(result.getProductId());
        cartItem.setAddons(new ArrayList<CartItemAddon>());
        cartItem.setProductName(result.getName());
        cartItem.setCurrency(currencyCode);
        if (result.getImages() != null && result.getImages().size() > 0) {
            cartItem.setImage(result.getImages().get(0));
        }
        cartItem.setQuantity(1);

        return cartItem;
    }

    /**
     * Returns single items followed by bundled items, each read fresh from preferences. The result
     * is a new list, so changing it touches nothing stored until updateListOfCartItems is called.
     */
    public static List<CartItem> getAllCartItems(Context context) {
        ArrayList<CartSingleItem> singleCartItems = getItems(context);
        List<CartBundledItem> bundledCartItems = getBundledItems(context);

        List<CartItem> cartItems = new ArrayList<>();
        cartItems.addAll(singleCartItems);
        cartItems.addAll(bundledCartItems);

        return cartItems;
    }

    /**
     * Parses the bundle list on each call; a missing key parses the "[]" default into an empty
     * list.
     */
    public static List<CartBundledItem> getBundledItems(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(CART_BUNDLED_ITEMS_PREF, "[]");

        Type listType = new TypeToken<List<CartBundledItem>>() {
        }.getType();


        return new Gson().fromJson(json, listType);
    }

    /**
     * Returns null while nothing has been stored, because the empty default is not parsed.
     */
    public static CartAdditionalInfo getCartAdditionalInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(CART_ITEMS_ADDITIONAL_INFO_PREF, "");

        if (!json.isEmpty()) {
            Type type = new TypeToken<CartAdditionalInfo>() {
            }.getType();

            return new Gson().fromJson(json, type);
        }
        return null;
    }

    /**
     * Specify the duration and {@link ProductVariantTypeCache} to get the associated duration
     * group price
     *
     * @param variant durations and sku Id of the Duration
     * @return the price associated with a duration group
     */
    public static double getDurationGroupPrice(ProductVariantTypeCache variant, ArrayList<Duration> durations, String productId, Context context) {
        Locale locale = new Locale(ContextHelper.getLanguageCode(context));
        DurationMatcher helper = new DurationMatcher(locale);


        // The base variant price is returned unless a current duration group has a price entry:
        // that is when durations are null, nothing matches now, the variant has no group prices,
        // or no matched group is priced.
        double price = variant.getPrice().getAmount();

        if (durations != null) {

            // The duration groups that DurationMatcher picks for this product at the current date
            // and time.
            List<Duration> relatedDurations = helper.getBestMatchingPriceGroup(durations, new Date(), productId);

            // only if we found matching duration
            if (relatedDurations != null && !relatedDurations.isEmpty()) {
                RealmList<DurationGroup> prices = variant.getDurationGroupPrices();

                if (prices != null) {

                    // Keeps only matched durations that have a price entry in the variant,
                    // comparing ids without regard to case.
                    List<Duration> durationList = new ArrayList<>();

                    // get all available list in the prices
                    for (Duration currentDuration : relatedDurations) {
                        for (DurationGroup group : prices) {
                            if (currentDuration.getId().equalsIgnoreCase(group.getGroupId())) {
                                durationList.add(currentDuration);
                            }
                        }
                    }

                    if (!durationList.isEmpty()) {

                        // Sorts by ascending priority, so the lowest number wins: for priorities 3
                        // and 1 the list becomes 1, 3 and the price of the group with priority 1
                        // is used.
                        Collections.sort(durationList, (d1, d2) -> d1.getPriority() - d2.getPriority());


                        // Takes the price of the first price entry whose group id equals the
                        // winning duration's id.
                        for (
                                DurationGroup currentGroup : prices) {
                            if (durationList.get(0).getId().equalsIgnoreCase(currentGroup.getGroupId())) {
                                price = currentGroup.getPrice();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return price;
    }

    /**
     * Specify the duration and {@link ProductVariantTypeCache} to get if a time that the duration
     * is available for the product.
     *
     * @param variant durations and sku Id of the Duration
     * @return true if available, otherwise false
     */
    public static boolean getDurationGroupVisibility(ProductVariantTypeCache variant, ArrayList<Duration> durations, String productId, Context context) {
        Locale locale = new Locale(ContextHelper.getLanguageCode(context));
        DurationMatcher helper = new DurationMatcher(locale);

        boolean isAvailable;

        // The result depends on the entries from getDisabledGroups; the local variable is named
        // prices but holds those entries.
        RealmList<DurationGroup> prices = variant.getDisabledGroups();

        // With no entries the variant is available, and the loop below has nothing to compare, so
        // true is returned.
        if (prices == null || prices.isEmpty()) {
            isAvailable = true;
        }else
            isAvailable = false;

        // With null durations or no current match the starting value stands: a variant with two
        // such entries and null durations returns false. With entries present, true comes only
        // from a currently matched duration whose id is listed among them.
        if (durations != null) {
            List<Duration> relatedDurations = helper.getBestMatchingPriceGroup(durations, new Date(), productId);

            if (relatedDurations != null) {

                // get only all available list in the prices
                for (Duration currentDuration : relatedDurations) {

                    // only if disabled group exists
                    if (prices != null && !prices.isEmpty()) {
                        for (DurationGroup group : prices) {
                            // if duration should be available at the time specified,
                            // return true
                            if (currentDuration.getId().equalsIgnoreCase(group.getGroupId())) {
                                // The first matched id ends the inner loop, and the check after it
                                // ends the outer loop.
                                isAvailable = true;
                                break;
                            }
                        }
                    }

                    if (isAvailable)
                        break;
                }
            }
        }
        return isAvailable;
    }

    /**
     * Finds a stored bundle with the same bundle id (ignoring case) and the same purchases. Each
     * purchase of item must have a product, variant and addon match in the stored bundle with an
     * equal quantity. For example, if item has p1 with quantity 2 and the stored bundle has p1
     * with quantity 3, that bundle fails. Returns -1 when nothing matches.
     */
    public static int getEqualProductBundleIndex(CartBundledItem item, List<CartBundledItem> cartBundledItemList) {
        int index = -1;

        for (int i = 0; i < cartBundledItemList.size(); i++) {
            CartBundledItem currentBundledItem = cartBundledItemList.get(i);

            // compare the bundle ids and the number of purchases of both bundles
            if (item.getBundleId().equalsIgnoreCase(currentBundledItem.getBundleId())
                    && currentBundledItem.getPurchases().size() == item.getPurchases().size()) {

                boolean pass = true;
                for (int j = 0; j < item.getPurchases().size(); j++) {
                    CartSingleItem itemBundle = item.getPurchases().get(j);


                    // Each purchase of item is looked up in the stored bundle by product, variant
                    // and sorted addon SKUs.
                    int currentItemBundleIndex = getEqualProductIndex(itemBundle, currentBundledItem.getPurchases());

                    if (currentItemBundleIndex >= 0) {
                        CartSingleItem currentItemBundle = currentBundledItem.getPurchases().get(currentItemBundleIndex);

                        // compare quantity of both currentItem bundle and item bundle
                        if (currentItemBundle.getQuantity() != itemBundle.getQuantity()) {
                            pass = false;
                            break;
                        }
                    } else {
                        pass = false;
                        break;
                    }
                }
                // the last matching bundle wins
                if (pass) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Finds the first entry whose product, variant SKU and addon SKU set equal item's, ignoring
     * addon order and the redeemed flag. Each item becomes a key list: "productId-typeSku"
     * followed by its addon SKUs; the string forms of these lists are compared.
     */
    public static int getEqualProductIndex(CartSingleItem item, List<CartSingleItem> cartItems) {
        int index = -1;
        List<String> itemCopyAddons = new ArrayList<>();
        itemCopyAddons.add(item.getProductId() + "-" + item.getVariant().getTypeSku());
        for (CartItemAddon addon : item.getAddons()) {
            itemCopyAddons.add(addon.getAddonSku());
        }
        // Only the addon part after the first element is sorted, so the product-variant key stays
        // at the front: product p, variant v with addons [b,a] gives [p-v, a, b], which matches a
        // stored item with addons [a,b].
        Collections.sort(itemCopyAddons.subList(1, itemCopyAddons.size()));

        for (int i = 0; i < cartItems.size(); i++) {
            List<String> currentItemAddons = new ArrayList<>();
            currentItemAddons.add(cartItems.get(i).getProductId() + "-" + cartItems.get(i).getVariant().getTypeSku());

            // Stored items with a null addon list are treated as having no addons.
            if (cartItems.get(i).getAddons() != null) {
                for (CartItemAddon addon : cartItems.get(i).getAddons()) {
                    currentItemAddons.add(addon.getAddonSku());
                }
            }
            Collections.sort(currentItemAddons.subList(1, currentItemAddons.size()));

            // Comparing the string forms requires the same count and sorted order, so an extra
            // addon on either side fails; unlike checkAndGetItem, the first match wins.
            if (currentItemAddons.toString().equals(itemCopyAddons.toString())) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Index form of checkAndGetItem: the same non-redeemed, product, variant and addon-subset
     * rules, returning the last matching index or -1.
     */
    public static int getEqualProductIndex(String ProductId, String variantId, List<CartItemAddon> addons, List<CartSingleItem> cartItems) {
        int index = -1;
        for (int i = 0; i < cartItems.size(); i++) {
            boolean pass = false;
            CartSingleItem currentCartItem = cartItems.get(i);

            // make sure it is a non redeemable item
            if (!currentCartItem.isRedeemedItem()) {
                if (variantId != null) {
                    if (addons != null && addons.size() > 0) {
                        if ((currentCartItem.getProductId().equals(ProductId)) && (currentCartItem.getVariant().getTypeSku().equals(variantId)) && isAddAddonsInSelectedCartItem(currentCartItem.getAddons(), addons)) {
                            pass = true;
                        }
                    } else {
                        if ((currentCartItem.getProductId().equals(ProductId)) && (currentCartItem.getVariant().getTypeSku().equals(variantId))) {
                            pass = true;
                        }
                    }

                } else {
                    if (currentCartItem.getProductId().equals(ProductId)) {
                        pass = true;
                    }
                }
            }

            // the last matching item wins
            if (pass) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Sums quantities, not entries: two single entries of quantity 2 and 3 plus one bundle of
     * quantity 1 give 6.
     */
    public static int getItemCount(Context context) {
        List<CartSingleItem> singleCartItems = getItems(context);
        List<CartBundledItem> bundledCartItems = getBundledItems(context);
        int count = 0;

        for (CartSingleItem item : singleCartItems) {
            count += item.getQuantity();
        }

        for (CartBundledItem item : bundledCartItems) {
            count += item.getQuantity();
        }

        return count;
    }

    /**
     * Returns a fresh ArrayList parsed from the stored JSON on each call; changes to it are kept
     * only when written back by a save or update method.
     */
    public static ArrayList<CartSingleItem> getItems(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(CART_ITEMS_PREF, "[]");

        Type listType = new TypeToken<ArrayList<CartSingleItem>>() {
        }.getType();


        return new Gson().fromJson(json, listType);
    }

    /**
     * A single item's line is its variant price plus every addon price, times its quantity; a
     * bundle uses its own price times its quantity. For example, variant 5.00 with addons 1.00 and
     * 0.50 at quantity 2 adds 13.00. Plain double sums are used here, unlike the BigDecimal sums
     * in the rewards banners.
     */
    public static double getTotal(Context context) {
        List<CartSingleItem> singleCartItems = getItems(context);
        List<CartBundledItem> bundledCartItems = getBundledItems(context);
        double total = 0.0;

        for (CartSingleItem item : singleCartItems) {
            double addOnsPrice = item.getVariant().getPrice();
            for (CartItemAddon addon : item.getAddons()) {
                addOnsPrice += addon.getPrice();
            }
            total += (addOnsPrice * item.getQuantity());
        }

        for (CartBundledItem item : bundledCartItems) {

            total += (item.getPrice() * item.getQuantity());
        }
        return total;
    }

    /**
     * Converts only the stored single items into checkout items; bundled items are not included.
     */
    public static List<CheckoutItem> getUpdatedCheckoutItems(Context context) {

        List<CartSingleItem> cartItems = getItems(context);
        List<CheckoutItem> checkoutItems = new ArrayList<>();

        for (CartSingleItem item : cartItems) {
            CheckoutItem checkoutItem = new CheckoutItem();
            checkoutItem.setProductId(item.getProductId());
            checkoutItem.setQuantity(item.getQuantity());
            checkoutItem.setVariantId(item.getVariant().getTypeSku());
            checkoutItem.setNote(item.getNote());
            List<String> addOnSubTypesIds = new ArrayList<>();
            for (CartItemAddon addon : item.getAddons()) {

                // Addons named exactly "None" are left out of the SKUs sent for checkout, though
                // getTotal still adds their prices.
                if (!addon.getName().equals("None")) {
                    addOnSubTypesIds.add(addon.getAddonSku());
                }
            }
            checkoutItem.setAddOnSubTypeIds(addOnSubTypesIds);

            checkoutItems.add(checkoutItem);
        }

        return checkoutItems;
    }

    /**
     * Subset test on addon SKUs: true when the cart item's SKUs contain every selected SKU.
     * Repeats are not counted, so selected [a,a] matches cart [a], and an empty selection always
     * matches.
     */
    private static boolean isAddAddonsInSelectedCartItem(List<CartItemAddon> cartItemAddons, List<CartItemAddon> selectedAddons) {
        boolean status;

        List<String> cartItemAddOnsList = new ArrayList<>();
        List<String> selectedAddonsList = new ArrayList<>();

        for (CartItemAddon addon : cartItemAddons) {
            cartItemAddOnsList.add(addon.getAddonSku());
        }

        for (CartItemAddon addon : selectedAddons) {
            selectedAddonsList.add(addon.getAddonSku());
        }

        status = cartItemAddOnsList.containsAll(selectedAddonsList);


        return status;
    }

    /**
     * Removes the bundle that getEqualProductBundleIndex matches, then saves and returns the list;
     * with no match the unchanged list is still saved.
     */
    public static List<CartBundledItem> removeBundledItem(Context context, CartBundledItem item) {
        List<CartBundledItem> items = getBundledItems(context);
        // find the matching bundle in the list

        int position = getEqualProductBundleIndex(item, items);
        if (position > -1) {
            items.remove(position);
        }
        saveBundledCartItems(context, items);
        return items;
    }

    /**
     * Removes the last non-redeemed entry matched by product, variant and addon subset, then saves
     * and returns the list; with no match it is saved unchanged.
     */
    public static ArrayList<CartSingleItem> removeItem(Context context, String productId, String variantId,
                                                       List<CartItemAddon> addons) {
        ArrayList<CartSingleItem> cartItemList = getItems(context);
        int position = getEqualProductIndex(productId, variantId, addons, cartItemList);

        if (position != -1) {
            cartItemList.remove(position);
        }
        saveCartItems(context, cartItemList);

        return cartItemList;
    }

    /**
     * Remove all items that are not redeemable
     *
     * @param cartItems basically the source of the cart items list
     * @return the list without the non-redeemable items
     */
    public static List<CartItem> removeNonRedeemableCartItems(List<CartItem> cartItems, FirebaseAnalytics analytics, Context context) {
        // create a list of items to remove
        ArrayList<CartItem> itemsToRemove = new ArrayList<>();

        // Items are collected first and removed afterwards, because removing inside a for-each
        // over the same list throws ConcurrentModificationException.
        for (CartItem item : cartItems) {
            // if item is not Reward
            if (!item.isRedeemedItem()) {
                itemsToRemove.add(item);
            }
        }

        // The passed list itself is changed and returned; nothing is written to storage here.
        // removeAll matches items through their equals method.
        cartItems.removeAll(itemsToRemove);

        // Events are sent only when the business has analytics enabled; bundles are passed along
        // but only single items are logged.
        if (BusinessHelper.isGoogleAnalyticsEnabled(context)) {
            // send event to analytics
            sendClearCartEventToAnalytics(analytics, itemsToRemove, BusinessHelper.getBusinessInfo(context).getCurrency().getCode());
        }

        return cartItems;
    }

    /**
     * Remove all items that are redeemable
     *
     * @param cartItems basically the source of the cart items list
     * @return the list without the redeemable items
     */
    public static List<CartItem> removeRedeemableCartItems(List<CartItem> cartItems) {
        // create a list of items to remove
        ArrayList<CartItem> itemsToRemove = new ArrayList<>();

        // Collects redeemed items, the reverse of removeNonRedeemableCartItems, and sends no
        // analytics.
        for (CartItem item : cartItems) {
            // if item is a Reward
            if (item.isRedeemedItem()) {
                itemsToRemove.add(item);
            }
        }

        // An empty input is replaced by a new empty list, so the caller gets a different object
        // back; otherwise the passed list itself is changed.
        if (cartItems.size() == 0)
            cartItems = new ArrayList<>();
        else
            cartItems.removeAll(itemsToRemove);

        return cartItems;

    }


    /**
     * Shows the cart content with counts and totals, or the empty-cart message; the empty case can
     * still show how much must be spent to earn an amount-based discount.
     */
    public static void renderCartView(Context context, View view, List<CartItem> cartItems) {
        FrameLayout fl = view.findViewById(R.id.cartContent);
        LinearLayout messageLayout = view.findViewById(R.id.myCartEmpty);
        LinearLayout fetchingCartLayout = view.findViewById(R.id.fetchingCartLayout);
        LinearLayout removeRewardsCloseBtn = view.findViewById(R.id.removeRewardsCloseBtn);
        LinearLayout removeRewardsSuccessCloseBtn = view.findViewById(R.id.removeRewardsSuccessCloseBtn);

        // Both banner close buttons open the same confirmation dialog, which can clear reserved
        // rewards and render this view again with the same list.
        removeRewardsSuccessCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renderRemoveRewardsDialog(context, view, cartItems);
            }
        });

        removeRewardsCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renderRemoveRewardsDialog(context, view, cartItems);
            }
        });

        //make the empty view from cart 'not visible'
        messageLayout.setVisibility(View.GONE);
        //hide the main product screen
        fl.setVisibility(View.GONE);

        if (!cartItems.isEmpty()) {
            messageLayout.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
            fetchingCartLayout.setVisibility(View.GONE);

            setCartItemInfoView(context, view, cartItems);
        } else {
            fl.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);
            fetchingCartLayout.setVisibility(View.GONE);

            LinearLayout pendingLayout = view.findViewById(R.id.rewardPendingLayout);
            LinearLayout enrolledLayout = view.findViewById(R.id.rewardsEnrolledLayout);
            TextView myCartPendingText = view.findViewById(R.id.rewardPendingText);

            // With an empty cart nothing has been spent, so the pending amount shown is the full
            // summed threshold.
            if (validateRewardsEligibility(context)) {
                enrolledLayout.setVisibility(View.GONE);
                pendingLayout.setVisibility(View.GONE);

                boolean isAmountBased = false;

                double totalAmountDiscounted = 0.0;
                double amountToReach = 0.0;

                // All amount-based rules are summed: rules with value 5 and threshold 20 and value
                // 3 and threshold 10 show a discount of 8 and an amount to reach of 30. BigDecimal
                // built from strings keeps sums like 0.1 + 0.2 at 0.3.
                for (RewardsRule rule : ContextHelper.getReservedRewards(context).getRules()) {
                    if (rule.getRuleType().name().equalsIgnoreCase(RewardsCampaign.RewardsRuleType.AMOUNT_BASED_DISCOUNT_RULE.name())) {
                        totalAmountDiscounted = new BigDecimal(String.valueOf(totalAmountDiscounted)).add(new BigDecimal(String.valueOf(rule.getValue()))).doubleValue();
                        amountToReach = new BigDecimal(String.valueOf(amountToReach)).add(new BigDecimal(String.valueOf(rule.getThreshold()))).doubleValue();
                        isAmountBased = true;
                    }
                }

                // When eligible but no rule is amount-based, both banners stay hidden by the step
                // above.
                if (isAmountBased) {

                    double finalPendingAmount = new BigDecimal(String.valueOf(amountToReach)).doubleValue();
                    String message = String.format(context.getResources().getString(R.string.my_cart_string_pending_amout_to_get_discount),
                            ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(finalPendingAmount))), ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(totalAmountDiscounted))));
                    myCartPendingText.setText(Html.fromHtml(message));
                    enrolledLayout.setVisibility(View.GONE);
                    pendingLayout.setVisibility(View.VISIBLE);
                }
            } else {
                enrolledLayout.setVisibility(View.GONE);
                pendingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Confirmation dialog for dropping reserved rewards. Confirming clears them, then renders the
     * cart again so the banners are recomputed from what remains stored, and only then dismisses
     * the dialog.
     */
    private static void renderRemoveRewardsDialog(Context context, View view, List<CartItem> cartItems) {
        // inflate the clear rewards dialog view
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Inflated with a null parent because the dialog supplies its own window for the view.
        View promptView = LayoutInflater.from(context).inflate(R.layout.clear_rewards_cart_dialog, null);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        ImageView closeBtn = promptView.findViewById(R.id.removeItemDialogClose);
        TextView title = promptView.findViewById(R.id.dialogTitle);
        TextView removeItemMessage = promptView.findViewById(R.id.removeItemMessage);
        Button removeButton = promptView.findViewById(R.id.removeItemButton);
        LinearLayout progressArea = promptView.findViewById(R.id.progressCircleArea);

        // close the dialog
        closeBtn.setOnClickListener(v -> alertDialog.dismiss());

        removeButton.setOnClickListener(v -> {
            // clear the reserved rewards and render the cart again
            ContextHelper.clearReservedRewards(context);

            CartHelper.renderCartView(context, view, cartItems);

            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Empties both item lists by writing "[]", the same default the readers use; the additional
     * info is kept.
     */
    public static void resetCart(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(CART_ITEMS_PREF, "[]");
        editor.putString(CART_BUNDLED_ITEMS_PREF, "[]");
        editor.commit();
    }

    /**
     * Overwrites the stored bundle list with itemList as given.
     */
    private static void saveBundledCartItems(Context context, List<CartBundledItem> itemList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE).edit();

        String json = new Gson().toJson(itemList);
        editor.putString(CART_BUNDLED_ITEMS_PREF, json);
        editor.commit();
    }

    /**
     * Overwrites the stored single-item list with cartItemList as given.
     */
    private static void saveCartItems(Context context, ArrayList<CartSingleItem> cartItemList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE).edit();

        String json = new Gson().toJson(cartItemList);
        editor.putString(CART_ITEMS_PREF, json);
        editor.commit();
    }

    /**
     * Logs a remove from cart event for each single cart item
     *
     * @param analytics  the analytics instance
     * @param cartItems  the removed cart items
     * @param currencyCode the business's ISO currency code
     */
    private static void sendClearCartEventToAnalytics(FirebaseAnalytics analytics, ArrayList<CartItem> cartItems, String currencyCode) {

        double addOnPrice = 0.0;
        String optionName = "";

        for (CartItem cartItem : cartItems) {

            // Bundled items are skipped, so clearing a bundle logs no event.
            if (cartItem instanceof CartSingleItem) {
                CartSingleItem item = (CartSingleItem) cartItem;
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getProductId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getProductName());

                // A variant typed "[base]" is reported under the product name; other variants use
                // their type name.
                optionName = item.getVariant().getTypeName().equalsIgnoreCase("[base]") ? item.getProductName() : item.getVariant().getTypeName();
                bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, optionName);

                // The reported price is the unit price, variant plus addons, not multiplied by
                // quantity, which is sent separately.
                addOnPrice = item.getVariant().getPrice();
                for (CartItemAddon itemAddon : item.getAddons()) {
                    addOnPrice += itemAddon.getPrice();

                }
                bundle.putDouble(FirebaseAnalytics.Param.PRICE, addOnPrice);
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode);
                bundle.putLong(FirebaseAnalytics.Param.QUANTITY, item.getQuantity());

                analytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle);

            }
        }
    }


    /**
     * Stores the additional information of the cart
     */
    public static void setCartAdditionalInfo(Context context, CartAdditionalInfo additionalInfo) {
        // Gson writes a null object as the text null, which getCartAdditionalInfo parses back to
        // null.
        SharedPreferences.Editor editor = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE).edit();

        String json = new Gson().toJson(additionalInfo);
        editor.putString(CART_ITEMS_ADDITIONAL_INFO_PREF, json);
        editor.commit();
    }


    /**
     * Computes item count and price from the passed list, not from storage, then updates the
     * count, the total and the reward banners.
     */
    public static void setCartItemInfoView(Context context, View view, List<CartItem> cartItems) {

        // update the number of items in the cart
        TextView cartItemCountText = view.findViewById(R.id.cartItemCountText);
        TextView cartTotalText = view.findViewById(R.id.cartTotalText);
        LinearLayout pendingLayout = view.findViewById(R.id.rewardPendingLayout);
        LinearLayout enrolledLayout = view.findViewById(R.id.rewardsEnrolledLayout);
        TextView myCartPendingText = view.findViewById(R.id.rewardPendingText);
        TextView myCartEnrolledText = view.findViewById(R.id.rewardEnrolledText);

        // Only hides the total; it is still computed and set below.
        if (BusinessHelper.OrderHeadConfigs.isCartPriceDisabled(context)) {
            cartTotalText.setVisibility(View.GONE);
        }

        int cartItemCount = 0;
        double cartPrice = 0.00;

        // Same pricing as getTotal: a single item is variant plus addons times quantity, a bundle
        // is its price times quantity.
        for (CartItem cartItem : cartItems) {
            if (cartItem instanceof CartSingleItem) {
                CartSingleItem item = (CartSingleItem) cartItem;
                cartItemCount += item.getQuantity();
                double addOnPrice = item.getVariant().getPrice();
                for (CartItemAddon itemAddon : item.getAddons()) {
                    addOnPrice += itemAddon.getPrice();
                }
                cartPrice += (addOnPrice * item.getQuantity());
            }

            if (cartItem instanceof CartBundledItem) {
                CartBundledItem item = (CartBundledItem) cartItem;
                cartItemCount += cartItem.getQuantity();
                cartPrice += (item.getQuantity() * item.getPrice());
            }
        }

        // Banners appear only for an eligible, enrolled user with reserved reward rules; otherwise
        // both are hidden.
        if (validateRewardsEligibility(context)) {
            boolean isAmountBased = false;

            double totalAmountDiscounted = 0.0;
            double amountToReach = 0.0;

            for (RewardsRule rule : ContextHelper.getReservedRewards(context).getRules()) {
                if (rule.getRuleType().name().equalsIgnoreCase(RewardsCampaign.RewardsRuleType.AMOUNT_BASED_DISCOUNT_RULE.name())) {
                    totalAmountDiscounted = new BigDecimal(String.valueOf(totalAmountDiscounted)).add(new BigDecimal(String.valueOf(rule.getValue()))).doubleValue();
                    amountToReach = new BigDecimal(String.valueOf(amountToReach)).add(new BigDecimal(String.valueOf(rule.getThreshold()))).doubleValue();
                    isAmountBased = true;
                }
            }

            if (isAmountBased) {
                // Compares the cart price with the summed threshold: with a threshold of 30 and 34
                // in the cart, the enrolled banner shows the summed discount; with 22 in the cart,
                // the pending banner asks for 8 more.
                BigDecimal userInitiallyReservedAmount = new BigDecimal(String.valueOf(cartPrice));
                BigDecimal userTotalToReserveAmount = new BigDecimal(String.valueOf(amountToReach));
                if (userInitiallyReservedAmount.compareTo(userTotalToReserveAmount) >= 0) {
                    String messageFormat = String.format(context.getResources().getString(R.string.my_cart_items_successfully_enrolled_for_discount), ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(totalAmountDiscounted))));
                    myCartEnrolledText.setText(Html.fromHtml(messageFormat));
                    pendingLayout.setVisibility(View.GONE);
                    enrolledLayout.setVisibility(View.VISIBLE);

                } else {

                    BigDecimal finalPendingAmount = new BigDecimal(String.valueOf(amountToReach)).subtract(new BigDecimal(String.valueOf(cartPrice)));
                    String message = String.format(context.getResources().getString(R.string.my_cart_string_pending_amout_to_get_discount), ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(finalPendingAmount.doubleValue()))), ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(totalAmountDiscounted))));
                    myCartPendingText.setText(Html.fromHtml(message));
                    enrolledLayout.setVisibility(View.GONE);
                    pendingLayout.setVisibility(View.VISIBLE);
                }
            }

        } else {
            enrolledLayout.setVisibility(View.GONE);
            pendingLayout.setVisibility(View.GONE);
        }

        String text;
        // The singular text is used only for a single entry of quantity 1, whether that entry is a
        // single item or a bundle.
        if (cartItems.size() == 1 && cartItems.get(0).getQuantity() == 1)
            text = view.getResources().getString(R.string.product_screen_item_in_cart_text);
        else
            text = String.format(view.getResources().getString(R.string.product_screen_items_in_cart_text),
                    String.valueOf(cartItemCount));

        cartItemCountText.setText(text);
        cartTotalText.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(cartPrice))));

    }

    /**
     * Shows the loading layout, fetches rewards asynchronously and passes the cart merged with the
     * reward items to the callback. The context must be an Activity, since it is cast for the
     * task, the helper and the error message.
     */
    public static void updateCartViewWithRedeemableItem(Context context, View view, List<CartItem> cartItems, CartItemsCallback onCartItemChangeListener) {
        FrameLayout fl = view.findViewById(R.id.cartContent);
        LinearLayout messageLayout = view.findViewById(R.id.myCartEmpty);
        LinearLayout fetchingCartLayout = view.findViewById(R.id.fetchingCartLayout);

        //make the empty view from cart 'not visible'
        messageLayout.setVisibility(View.GONE);
        //hide the main product screen
        fl.setVisibility(View.GONE);
        fetchingCartLayout.setVisibility(View.VISIBLE);

        // The task is given the preferred store and the user token, and its result arrives in
        // onTaskCompleted.
        new GetRewardsTask((Activity) context, ContextHelper.getBusinessPreferredStore(context), ContextHelper.getUserToken(context),
                new TaskCallback() {
                    @Override
                    public void onTaskCompleted(Object result) {

                        // Any other result shows a short error message, and the callback is not
                        // called.
                        if (result instanceof RewardsResponse) {
                            RewardsResponse rewardsResponse = (RewardsResponse) result;

                            //convert the reward response to a list of cart items and updates it in shared preference
                            // then call the onItemChange callback and pass the cart items
                            ArrayList<CartSingleItem> items = new RewardsHelper((Activity) context).convertRewardResponseToCart(rewardsResponse);
                            onCartItemChangeListener.onCartItems(updateLocalCartIfRewardItemIsNotPresent(cartItems, items, context));


                        } else {
                            ContextHelper.showShortMessage("Oops! Error Occurred while getting your reward items, please try again", (Activity) context);
                        }
                    }
                }).execute("");

    }

    /**
     * Sets the quantity and note on the last non-redeemed entry matched by product, variant and
     * addon subset, then saves and returns the list. A match must exist, since the index is used
     * directly. A quantity of 0 is stored as is; removing an entry needs removeItem.
     */
    public static ArrayList<CartSingleItem> updateItem(Context context, String productId, String variantId, List<CartItemAddon> addons,
                                                       int quantity, String note) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE).edit();

        ArrayList<CartSingleItem> cartItemList = getItems(context);
        int position = getEqualProductIndex(productId, variantId, addons, cartItemList);
        CartSingleItem item = cartItemList.get(position);
        item.setQuantity(quantity);
        item.setNote(note);

        cartItemList.set(position, item);


        String json = new Gson().toJson(cartItemList);
        editor.putString(CART_ITEMS_PREF, json);
        editor.commit();
        return cartItemList;
    }

    public static void updateListOfCartBundledItems(Context context, List<CartBundledItem> items) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE).edit();

        // store all the bundled cart items in the list
        String json = new Gson().toJson(items);
        editor.putString(CART_BUNDLED_ITEMS_PREF, json);
        editor.commit();
    }

    /**
     * Splits a mixed list by runtime type and overwrites both stored lists, so anything not in
     * items is dropped from storage; entries of neither type are ignored.
     */
    public static void updateListOfCartItems(Context context, List<CartItem> items) {

        // get all the single cart items from the cart
        List<CartSingleItem> singleItems = Stream.of(items)
                .filter(cartItem -> cartItem instanceof CartSingleItem)
                .map(cartItem -> (CartSingleItem) cartItem).toList();

        // get bundles from the cart
        List<CartBundledItem> bundledItems = Stream.of(items)
                .filter(cartItem -> cartItem instanceof CartBundledItem)
                .map(cartItem -> (CartBundledItem) cartItem).toList();

        // Two separate commits, with single items written first.
        updateListOfSingleCartItems(context, singleItems);
        updateListOfCartBundledItems(context, bundledItems);
    }

    public static void updateListOfSingleCartItems(Context context, List<CartSingleItem> items) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE).edit();

        // store all the single cart items in the list
        String json = new Gson().toJson(items);
        editor.putString(CART_ITEMS_PREF, json);
        editor.commit();
    }

    /**
     * Merges fetched reward items into the cart. All redeemed items are first removed from the
     * passed list, then each reward item is added unless a remaining entry has the same
     * reservation id, ignoring case. The combined list is written to storage and returned.
     */
    private static List<CartItem> updateLocalCartIfRewardItemIsNotPresent(List<CartItem> cartItems, ArrayList<CartSingleItem> rewardsCartItems, Context context) {
        // The return value is not used, so this step counts on the passed list being changed in
        // place; an empty list stays empty either way.
        removeRedeemableCartItems(cartItems);

        // With no rewards, the cart without its redeemed items is saved as it is.
        if (rewardsCartItems.size() == 0) {
            // update the cart with the new list
            updateListOfCartItems(context, cartItems);
        } else {
            for (CartItem remoteCartItem : rewardsCartItems) {
                boolean isPresent = false;
                for (CartItem localCartItem : cartItems) {
                    // check if each reward item is present in the list
                    if (localCartItem.getReservationId() != null && localCartItem.getReservationId().equalsIgnoreCase(remoteCartItem.getReservationId())) {
                        // the reward item is already present
                        isPresent = true;
                    }
                }

                // Since redeemed items were removed, the presence check can only find non-redeemed
                // entries that carry a reservation id. Storage is rewritten after each reward item
                // is handled, not once at the end.
                if (cartItems.size() == 0 || !isPresent) {
                    cartItems.add(remoteCartItem);
                }

                // update the cart with the new list
                updateListOfCartItems(context, cartItems);
            }
        }

        return cartItems;
    }

    /**
     * Replaces the matching stored bundle with item after setting the new note and quantity. The
     * match compares bundle id and purchases, so the bundle's own quantity and note do not affect
     * it. With no match nothing changes, but the list is still saved and returned.
     */
    public static List<CartBundledItem> updateProductBundle(CartBundledItem item, int quantity, String note, Context context) {
        List<CartBundledItem> items = getBundledItems(context);
        // find the matching bundle in the list

        int position = getEqualProductBundleIndex(item, items);
        if (position > -1) {
            item.setNote(note);
            item.setQuantity(quantity);
            items.set(position, item);
        }
        saveBundledCartItems(context, items);
        return items;
    }

    /**
     * Eligible only when rewards are enabled for the business, the user token is not empty, the
     * session account is enrolled and at least one reserved rule is stored. The checks
     * short-circuit in that order, so later calls run only when earlier ones pass.
     */
    private static boolean validateRewardsEligibility(Context context) {

        return (BusinessHelper.isRewardsEnabledBusiness(context) && !ContextHelper.getUserToken(context).isEmpty() &&
                ContextHelper.getSessionAccount(context).isEnrolledForRewards() &&
                ContextHelper.getReservedRewards(context) != null &&
                ContextHelper.getReservedRewards(context).getRules() != null && !ContextHelper.getReservedRewards(context).getRules().isEmpty());
    }

    /**
     * The only instance method: builds one display row per single item, with the unit price
     * (variant plus all addons) as the amount and the currency as the subtitle.
     */
    public List<SimpleDataHolder> getProductsList(List<CartSingleItem> items) {
        List<SimpleDataHolder> holders = new ArrayList<>();

        for (CartSingleItem item : items) {
            SimpleDataHolder holder = new SimpleDataHolder();

            String addonsName = "";
            double addOnPrice = item.getVariant().getPrice();

            // A variant labelled "[base]" shows only the product name; any other shows "product
            // name - type name".
            holder.setIdentifier(item.getVariant().getLabel().equals("[base]") ? item.getProductName() : item.getProductName() + " - " + item.getVariant().getTypeName());
            holder.setQuantity(item.getQuantity());
            holder.setSubtitle(item.getCurrency());


            for (CartItemAddon addon : item.getAddons()) {
                addOnPrice += addon.getPrice();
                // Addon lines skip "None" options; a "[x1]" subtype prints "label - name", and any
                // other subtype is added in parentheses, e.g. "Milk - Oat (Extra)".
                if (!addon.getName().equals("None")) {
                    if (addon.getSubTypeName().equals("[x1]"))
                        addonsName += addon.getLabel() + " - " + addon.getName() + "\n";
                    else
                        addonsName += String.format("%s - %s (%s)", addon.getLabel(), addon.getName(), addon.getSubTypeName()) + "\n";
                }
            }

            // trim removes the newline left after the last addon line.
            holder.setTitle(addonsName.trim());
            holder.setAmount(addOnPrice);


            holders.add(holder);

        }

        return holders;
    }
}
