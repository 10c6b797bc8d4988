/*
 * Lists the cart's single and bundled items in a RecyclerView and runs checkout. onCreateView
 * opens a Realm, loads the items from CartHelper into the shared cartItems list and reads the age
 * limit and tax setting from the business info. onResume reloads that same list in place, and
 * onDestroyView closes the Realm. Checkout first checks reserved amount-based rewards against the
 * cart total and shows a dialog when the total falls short. Otherwise it logs analytics, then
 * either sends a signed-out user to sign-in or runs CheckoutTask. Accepting the alcohol warning
 * dialog leads into the same checkout.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.CartAdapter;
import io.jalrivik.basic.adapter.RewardsRule;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.task.CheckoutTask;
import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.rest.domain.FacebookProductItem;
import io.jalrivik.basic.rest.domain.RewardsCampaign;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.JsonSerializer2;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.realm.Realm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartFragment extends Fragment {

    private static final String TAG = "MyCartFragment";
    private AppEventsLogger facebookLogger;
    private LinearLayout checkoutArea;
    private RecyclerView cartRecycler;
    private BusinessInfo businessInfo;
    private TextView taxView;
    private TextView checkoutButtonText;
    /**
     * Holds single items first, then bundled items. onCreateView fills it, and onResume clears and
     * refills this same object rather than replacing it, so the reference given to CartAdapter and
     * the render calls stays the one that is updated.
     */
    List<CartItem> cartItems = new ArrayList<>();
    CartAdapter cartAdapter;
    private Realm realm;
    /**
     * Built on the Realm opened in onCreateView, which onDestroyView closes; it is passed to every
     * CheckoutTask.
     */
    private BusinessCacheHelper cartStore;
    View cartView;
    /**
     * Age shown in the alcohol warning. It stays "21" unless the store's PurchaseRestrictedAge
     * config entry has a non-null value when onCreateView runs.
     */
    private String purchaseRestrictedAge = "21";

    /**
     * Adds the unit prices with reduce. The list must be non-empty: on an empty list the reduction
     * is an empty Optional, and get() then throws.
     */
    private double sumPrices(List<FacebookProductItem> filteredItems) {
        return Stream.of(filteredItems)
                .map(FacebookProductItem::getItemPrice)
                .reduce((total, nextVal) -> total + nextVal)
                .get();
    }


    /**
     * All six conditions must hold. Because && short-circuits, getRules() is reached only after
     * the reserved rewards are non-null, and isEmpty() only after the rules are non-null. The
     * reserved rewards are fetched again for each check.
     */
    private static boolean isRewardsEnabled(Context context) {
        return BusinessHelper.isRewardsEnabledBusiness(context) &&
                !ContextHelper.getUserToken(context).isEmpty() &&
                ContextHelper.getSessionAccount(context).isEnrolledForRewards() &&
                ContextHelper.getReservedRewards(context) != null &&
                ContextHelper.getReservedRewards(context).getRules() != null &&
                !ContextHelper.getReservedRewards(context).getRules().isEmpty();
    }

    /**
     * Needs no arguments; the fragment loads its state from CartHelper and BusinessHelper when its
     * view is created.
     */
    public static CartFragment newInstance() {
        CartFragment fragment = new CartFragment();
        return fragment;
    }

    /**
     * Close and cancel only dismiss the dialog. Accept dismisses it first and then calls checkout,
     * so any dialog or navigation that checkout starts comes after this one is gone.
     */
    final void showAlcoholWarning(
    ) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertPopupView = inflater.inflate(R.layout.alcohol_products_warning_dialog, null);
        builder.setView(alertPopupView);
        final android.app.AlertDialog alert = builder.create();

        ImageView alcoholProductWarningDialogClose =
                (ImageView) alertPopupView.findViewById(R.id.alcoholProductWarningDialogClose);
        Button acceptAlcoholProductsButton =
                (Button) alertPopupView.findViewById(R.id.acceptAlcoholProductsButton);
        Button cancelAlcoholProductsButton =
                (Button) alertPopupView.findViewById(R.id.cancelAlcoholProductsButton);
        LinearLayout alcoholWarningAlertAlphaBg =
                (LinearLayout) alertPopupView.findViewById(R.id.alcoholWarningAlertAlphaBg);
        TextView alcoholWarningText = (TextView) alertPopupView.findViewById(R.id.alcoholWarningText);

        // The string resource's format argument is purchaseRestrictedAge, "21" by default.
        alcoholWarningText.setText(String.format(
                getString(R.string.alcohol_products_warning_dialog_text)
                , purchaseRestrictedAge));

        // Tints the backdrop with the theme colour run through adjustAlpha with factor 0.1f.
        alcoholWarningAlertAlphaBg.setBackgroundColor(CommonHelper.adjustAlpha(ContextCompat.getColor(getActivity(),
                R.color.theme_main_color),
                0.1f));

        alcoholProductWarningDialogClose.setOnClickListener(
                (v) -> {
                    alert.dismiss();
                });

        cancelAlcoholProductsButton.setOnClickListener(
                (v) -> {
                    alert.dismiss();
                });

        acceptAlcoholProductsButton.setOnClickListener(
                (v) -> {
                    alert.dismiss();
                    this.checkout();
                });

        alert.show();
    }

    /**
     * Reports only CartSingleItem lines and skips bundled items. Each line's price is per unit:
     * the variant price plus every addon price, not multiplied by quantity. For example, a 4.50
     * variant with addons of 0.50 and 1.00 gives 6.00.
     */
    private void logFacebookCheckout() {
        List<FacebookProductItem> facebookProductItems = Stream.of(cartItems)
                .filter(item -> item instanceof CartSingleItem)
                .map(item -> (CartSingleItem) item)
                .map(item -> {
                    double price = item.getVariant().getPrice();
                    for (CartItemAddon addon : item.getAddons()) {
                        price += addon.getPrice();
                    }
                    return new FacebookProductItem(
                            item.getProductId(),
                            item.getQuantity(),
                            price);
                })
                .toList();

        Bundle params = new Bundle();
        params.putString("fb_content_type", "product_group");
        params.putString("fb_content", JsonSerializer2.toJson(facebookProductItems));
        params.putString("fb_currency", businessInfo.getCurrency().getCode());
        // Counts lines, not units: two lines with quantities 3 and 1 give "2".
        params.putString("fb_num_items", String.valueOf(facebookProductItems.size()));
        params.putString("fb_payment_info_available", String.valueOf(0));
        Log.d(TAG, String.format("Logging initiate checkout facebook event %s", params));

        // The event value is the sum of the unit prices. Lines at 6.00 and 2.00 give 8.0 whatever
        // their quantities.
        facebookLogger.logEvent(
                "fb_mobile_initiated_checkout",
                sumPrices(facebookProductItems),
                params
        );
    }


    /**
     * All three branches end the same way: a Facebook log, then either a sign-in redirect or a
     * CheckoutTask, then a Google log. They differ only in whether an amount-based reward
     * threshold can stop checkout first.
     */
    final void checkout(
    ) {
        if (isRewardsEnabled(getContext())) {

            final double cartTotal = CartHelper.getTotal(getContext());
            double rewardsTotalAmt = 0;
            double rewardsTotalThreshold = 0;
            boolean isTherePrice = false;
            // Sums the value and threshold of every AMOUNT_BASED_DISCOUNT_RULE, matching the enum
            // name case-insensitively. Building BigDecimal from String.valueOf keeps the decimal
            // sums exact: thresholds 0.1 and 0.2 add to 0.3, not the 0.30000000000000004 that
            // plain double addition gives.
            for (RewardsRule rs : ContextHelper.getReservedRewards(getContext()).getRules()) {
                if (rs.getRuleType().name().equalsIgnoreCase(RewardsCampaign.RewardsRuleType.AMOUNT_BASED_DISCOUNT_RULE.name())) {
                    rewardsTotalAmt = new BigDecimal(String.valueOf(rewardsTotalAmt)).add(
                            new BigDecimal(String.valueOf(rs.getValue()))).doubleValue();
                    rewardsTotalThreshold = new BigDecimal(String.valueOf(rewardsTotalThreshold)).add(
                            new BigDecimal(String.valueOf(rs.getThreshold()))).doubleValue();
                    isTherePrice = true;
                }
            }
            // With no amount-based rule in the reserved rewards, the threshold check is skipped
            // and checkout runs as in the non-rewards branch.
            if (isTherePrice) {
                // Worked case: thresholds 10 and 15.5 sum to 25.5. A cart total of 20 compares
                // below that, so the remove-rewards dialog is shown and no analytics, sign-in or
                // task runs.
                if (new BigDecimal(String.valueOf(cartTotal)).compareTo(
                        new BigDecimal(String.valueOf(rewardsTotalThreshold)))
                        < 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getContext()
                    );
                    LayoutInflater inflater = getLayoutInflater();
                    View alertPopupView = inflater.inflate(R.layout.remove_rewards_at_checkout, null);
                    Button rewardRemoveBtn = (Button) alertPopupView.findViewById(R.id.rewardRemoveBtn);
                    Button addMoreProduct = (Button) alertPopupView.findViewById(R.id.addMoreProduct);
                    builder.setView(alertPopupView);
                    AlertDialog alert = builder.create();
                    alert.setView(alertPopupView);
                    // Each button's listener receives this fragment and the dialog it belongs to.
                    rewardRemoveBtn.setOnClickListener(new CartClearClickListener(this,alert));
                    addMoreProduct.setOnClickListener(new CartHomeClickListener(this,alert));
                    alert.show();
                } else {
                    if (BusinessHelper.isFacebookAnalyticsEnabled(getActivity())) {
                        logFacebookCheckout();
                    }

                    // A signed-out user goes to SignInActivity with the CART navigation extra. The
                    // current activity is finished before startActivity is called.
                    if (ContextHelper.getUserToken(getActivity()).isEmpty()) {
                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                        intent.putExtra("SIGN_IN_ACTIVITY_FRAG_INTENT", ContextHelper.NavigationItem.CART.toString());
                        getActivity().finish();
                        startActivity(intent);
                    } else {
                        // cartStore wraps this fragment's Realm, so the task is started while that
                        // Realm is still open.
                        new CheckoutTask(
                                getActivity(),
                                cartStore,
                                cartAdapter,
                                cartView
                        ).execute("");
                    }

                    // Google logging runs after either the sign-in redirect or the task start.
                    if (BusinessHelper.isGoogleAnalyticsEnabled(getActivity())) {
                        logBeginCheckout();
                    }
                }

            } else {
                if (BusinessHelper.isFacebookAnalyticsEnabled(getActivity())) {
                    logFacebookCheckout();
                }

                if (ContextHelper.getUserToken(getActivity()).isEmpty()) {
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    intent.putExtra("SIGN_IN_ACTIVITY_FRAG_INTENT", ContextHelper.NavigationItem.CART.toString());
                    getActivity().finish();
                    startActivity(intent);
                } else {
                    new CheckoutTask(
                            getActivity(),
                            cartStore,
                            cartAdapter,
                            cartView
                    ).execute("");
                }

                if (BusinessHelper.isGoogleAnalyticsEnabled(getActivity())) {
                    logBeginCheckout();
                }
            }


        } else {
            if (BusinessHelper.isFacebookAnalyticsEnabled(getActivity())) {
                logFacebookCheckout();
            }

            if (ContextHelper.getUserToken(getActivity()).isEmpty()) {
                Intent intent = new Intent(getActivity(), SignInActivity.class);
                intent.putExtra("SIGN_IN_ACTIVITY_FRAG_INTENT", ContextHelper.NavigationItem.CART.toString());
                getActivity().finish();
                startActivity(intent);
            } else {
                new CheckoutTask(
                        getActivity(),
                        cartStore,
                        cartAdapter,
                        cartView
                ).execute("");
            }

            if (BusinessHelper.isGoogleAnalyticsEnabled(getActivity())) {
                logBeginCheckout();
            }
        }

    }

    /**
     * Reuses the remove-item dialog layout with the reset-cart title and message. The close icon
     * and the accept button get listeners built from this fragment and the dialog.
     */
    private void showResetCartDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertPopupView = inflater.inflate(R.layout.remove_from_cart_dialog_box, null);
        builder.setView(alertPopupView);
        final android.app.AlertDialog alert = builder.create();

        ImageView removeItemDialogClose = (ImageView) alertPopupView.findViewById(R.id.removeItemDialogClose);
        TextView dialogTitle = (TextView) alertPopupView.findViewById(R.id.dialogTitle);
        TextView removeItemMessage = (TextView) alertPopupView.findViewById(R.id.removeItemMessage);
        Button removeItemAcceptButton = (Button) alertPopupView.findViewById(R.id.removeItemButton);

        dialogTitle.setText(getString(R.string.cart_screen_reset_cart_title));
        removeItemMessage.setText(getString(R.string.cart_screen_reset_cart_message));

        removeItemDialogClose.setOnClickListener(new DialogDismissClickListener(this, alert));
        removeItemAcceptButton.setOnClickListener(new CartRedeemClickListener(this, alert));

        alert.show();
    }

    /**
     * Logs one BEGIN_CHECKOUT event for each single item, not one for the whole cart, and skips
     * bundled items. analytics is fetched again from FirebaseAnalytics.getInstance on every call.
     */
    private void logBeginCheckout() {
        analytics = FirebaseAnalytics.getInstance(getActivity());
        for (CartItem item : cartItems) {
            if (item instanceof CartSingleItem) {
                CartSingleItem cartSingleItem = (CartSingleItem) item;
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, cartSingleItem.getProductId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, cartSingleItem.getProductName());
                // A variant whose type name equals "[base]" in any letter case is reported under
                // the product name. A null type name fails that test and is passed on as null.
                String typeName = cartSingleItem.getVariant().getTypeName();
                bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT,
                        typeName != null && typeName
                                .equalsIgnoreCase("[base]")
                                ? cartSingleItem.getProductName()
                                : cartSingleItem.getVariant().getTypeName());
                // Unit price as in logFacebookCheckout: the variant price plus every addon, with
                // quantity sent as a separate parameter.
                double price = cartSingleItem.getVariant().getPrice();
                for (CartItemAddon addon : cartSingleItem.getAddons()) {
                    price += addon.getPrice();
                }
                bundle.putDouble(FirebaseAnalytics.Param.PRICE, price);
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, businessInfo.getCurrency().getCode());
                bundle.putLong(FirebaseAnalytics.Param.QUANTITY, cartSingleItem.getQuantity());
                ArrayList cart = new ArrayList();
                cart.add(bundle);
                Bundle cartBundle = new Bundle();
                cartBundle.putParcelableArrayList("item", cart);

                analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
            }
        }
    }

    FirebaseAnalytics analytics;

    /**
     * True when any line, single or bundled, reports isAlcoholicProduct; false for an empty cart.
     */
    final boolean hasAlcoholicItems(
    ) {
        return Stream.of(cartItems).anyMatch(CartItem::isAlcoholicProduct);
    }


    /**
     * Clearing the menu before inflating keeps the reset action from being added twice. The action
     * is hidden when there are no single items, even if bundled items remain, because only
     * getItems is counted.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.actionbar_actions_reset_cart, menu);

        List<CartSingleItem> items = CartHelper.getItems(getActivity());
        if (items.size() == 0) {
            MenuItem menuItem = menu.findItem(R.id.action_reset_cart);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView MyCartFragment");
        facebookLogger = AppEventsLogger.newLogger(getActivity());
        // Keeps the soft keyboard hidden while the cart is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Each view creation opens its own Realm, which onDestroyView closes.
        realm = RealmFactory.openRealm(getActivity());
        cartStore = new BusinessCacheHelper(realm);
        cartView = inflater.inflate(R.layout.cart_list_v2, container, false);
        cartRecycler = (RecyclerView) cartView.findViewById(R.id.cartItemList);
        taxView = (TextView) cartView.findViewById(R.id.taxView);
        checkoutButtonText = (TextView) cartView.findViewById(R.id.cartCheckOutBtnText);
        checkoutButtonText.setText(BusinessHelper.OrderHeadConfigs.getCartCheckoutButtonText(getContext()));

        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called on this
        // fragment.
        setHasOptionsMenu(true);
        businessInfo = BusinessHelper.getBusinessInfo(getActivity());
        // A tax percentage of exactly 0 hides the tax row; any other value leaves it visible.
        if (businessInfo.getTaxPercentage() == 0) {
            taxView.setVisibility(View.GONE);
        }

        // The two null checks guard the lookup. The first config named exactly
        // PurchaseRestrictedAge wins, and a missing entry or a null value keeps the default age.
        if (businessInfo.getStoreFrontConfigurations() != null &&
                businessInfo.getStoreFrontConfigurations().getConfigs() != null) {
            AdditionalInfo purchaseRestrictedAgeInfo = Stream.of(businessInfo.getStoreFrontConfigurations().getConfigs())
                    .filter(configInfo -> "PurchaseRestrictedAge".equals(configInfo.getName()))
                    .findFirst()
                    .orElse(null);
            if (purchaseRestrictedAgeInfo != null && purchaseRestrictedAgeInfo.getValue() != null) {
                purchaseRestrictedAge = purchaseRestrictedAgeInfo.getValue();
            }
        }

        final ArrayList<CartSingleItem> items = CartHelper.getItems(getActivity());
        List<CartBundledItem> bundledItems = CartHelper.getBundledItems(getActivity());
        // Single items are added before bundled ones; onResume later replaces this content with a
        // fresh load.
        cartItems.addAll(items);
        cartItems.addAll(bundledItems);

       CartHelper.renderCartView(getActivity(),cartView, cartItems);

        cartAdapter = new CartAdapter(cartItems, getActivity(),cartView);
        cartRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        cartRecycler.setAdapter(cartAdapter);


        // The checkout area is made clickable and handed a CheckoutClickListener built from this
        // fragment.
        checkoutArea = (LinearLayout) cartView.findViewById(R.id.checkoutBtnArea);
        checkoutArea.setClickable(true);
        checkoutArea.setOnClickListener(new CheckoutClickListener(this));

        // Redeemable stamp items are merged into the view only for stamp-cart businesses with a
        // signed-in user.
        if (BusinessHelper.isStampCartEnabledBusiness(getContext()) &&
                !ContextHelper.getUserToken(getContext()).isEmpty()) {
            CartHelper.updateCartViewWithRedeemableItem(
                    getContext(),
                    cartView,
                    cartItems,
                    new CartRefreshListener(this)
            );
        }
        return cartView;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Opens a confirmation dialog instead of clearing the cart at once; returning true
            // marks the selection as handled.
            case R.id.action_reset_cart:
                showResetCartDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Reloads from CartHelper on every resume so cart edits made on other screens show here.
     * Clearing first stops the list from collecting duplicate lines, and the same list object is
     * refilled. The checkout area is made clickable again on each resume.
     */
    @Override
    public void onResume() {
        getActivity().setTitle(R.string.title_pre_order);
        List<CartSingleItem> items = CartHelper.getItems(getActivity());
        List<CartBundledItem> bundledItems = CartHelper.getBundledItems(getActivity());
        cartItems.clear();
        cartItems.addAll(items);
        cartItems.addAll(bundledItems);
        CartHelper.renderCartView(getActivity(),cartView, cartItems);
        cartAdapter.notifyDataSetChanged();
        checkoutArea.setClickable(true);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Closes the Realm opened in onCreateView; the null and isClosed checks prevent a close on
        // a missing or already closed Realm.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroyView();
    }

}
