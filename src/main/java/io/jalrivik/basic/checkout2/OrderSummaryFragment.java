/*
 * Builds a cart quote request from the locally stored cart, sends it to the checkout service, and
 * renders the returned quote: line items, charges, tax, delivery, tip, discounts, promo code and
 * rewards. onCreateView fills one shared checkoutRequest and calls submitCheckout. QuoteObserver
 * then stores the quote, redraws the summary, writes server line-item ids back into the stored
 * cart and refreshes the rewards banner. Promo reservation and delivery-info changes mutate that
 * same request and quote again, reusing line-item ids from the previous quote. Injection in
 * onAttach must run before onCreateView, because submitCheckout needs checkoutService, and every
 * subscription is released in onDetach.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.adapter.RewardsListAdapter;
import io.jalrivik.basic.adapter.FlatFeeAdapter;
import io.jalrivik.basic.adapter.TaxChargeAdapter;
import io.jalrivik.basic.adapter.RewardsRule;
import io.jalrivik.basic.adapter.RewardsRuleList;
import io.jalrivik.basic.adapter.CheckoutAdapter;
import io.jalrivik.basic.activity.BusinessStoresActivity;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.api.CheckoutService;
import io.jalrivik.basic.api.RewardsService;
import io.jalrivik.basic.checkout.CheckoutStep;
import io.jalrivik.basic.data.SessionRepository;
import io.jalrivik.basic.databinding.CheckoutOrderSummaryTabBinding;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.PromoCodeException;
import io.jalrivik.basic.error.PromoCodeErrors;
import io.jalrivik.basic.fragment.BaseFragment;
import io.jalrivik.basic.injection.PaymentComponent;
import io.jalrivik.basic.injection.CheckoutComponent;
import io.jalrivik.basic.rest.domain.CheckoutBundledItem;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.DeliveryGatewayInfo;
import io.jalrivik.basic.rest.domain.DiscountAmount;
import io.jalrivik.basic.rest.domain.PurchaseItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderBundledItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItemAddon;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.request.DeliveryInfoRequest;
import io.jalrivik.basic.rest.request.DeliverySupportedArea;
import io.jalrivik.basic.rest.request.RedeemableRewards;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.rest.response.PromoCodeReserveResponse;
import io.jalrivik.basic.rest.response.RewardsListResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.OrderConfigKey;
import io.jalrivik.basic.util.OrderHeadConfigChecker;
import io.jalrivik.basic.util.helper.BusinessDeliveryLocationHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.Rewards.RewardsHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.tip.TipHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class OrderSummaryFragment extends BaseFragment {

    /**
     * Set by the second inject call in onAttach; the checkout component builder result is kept
     * here.
     */
    CheckoutComponent rewardsComponent;
    /**
     * Hidden by RewardsListObserver when the reward list arrives, so that rewardsListView can take
     * its place.
     */
    LinearLayout rewardsContainer;
    ListView rewardsListView;


    /**
     * Holds the subscriptions of every observer in this class, so that onDetach can cancel quote,
     * promo and rewards calls still in flight. Under RxJava's CompositeDisposable contract, a
     * disposable added after dispose() is disposed immediately.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private CheckoutOrderSummaryTabBinding binding;
    CheckoutService checkoutService;
    private CheckoutActivity2 checkoutActivity;
    PaymentComponent checkoutComponent;
    /**
     * Set only after a promo reservation succeeds; getPromoCode exposes it.
     */
    private String promoCode;
    private BusinessInfo businessInfo;
    private double savedAmount = 0;
    private String collectionMethod;
    private int tipIndex = 0;
    RewardsService rewardsService;
    private int pendingIndex = 0;
    /**
     * The latest successful quote, or null before the first one arrives. submitCheckout reads it
     * to copy line-item ids onto the next request, and RewardsCountObserver reads it when it shows
     * the banner.
     */
    private CartQuoteResponse quoteResponse = null;
    /**
     * Taken from the latest quote that carried gateway info and kept when a later quote lacks it.
     * setPromoReservationId attaches it to the request again, and updateDeliveryInfo clears it
     * when the delivery details are replaced.
     */
    DeliveryGatewayInfo deliveryGatewayInfo;
    private OrderHeadConfigChecker businessConfigChecker = new OrderHeadConfigChecker();
    /**
     * Total from the last successful quote; it stays 0 until the first quote arrives.
     */
    private double totalAmount;
    /**
     * Rebuilt by submitCheckout from the reserved rewards on every quote request.
     */
    List<RedeemableRewards> redeemableRewards = new ArrayList<>();
    RewardsRuleList rewardsSelection = new RewardsRuleList();

    /**
     * A single request object, created in onCreateView and then mutated and resent for every
     * quote. Each setter below changes this same instance.
     */
    CheckoutRequest checkoutRequest;
    private String pickupMethod;
    /**
     * Only written by setRewardsAmount and read back by getRewardsAmount; nothing in this class
     * derives it.
     */
    private double rewardsAmount = 0.00;
    private TipHelper tipHelper;
    private CheckoutAdapter purchaseAdapter;
    /**
     * Created at the end of onCreateView, after the first submitCheckout call. The quote callback
     * is delivered later on the main thread, so updateRewards finds this field already set.
     */
    private SessionRepository rewardsManager;


    /**
     * Stores both methods under the keys that onCreateView reads back. applyDeliveryArea reads the
     * collection method from the host activity's intent, not from these arguments.
     */
    public static OrderSummaryFragment newInstance(String pickupMethod, String collectionMethod) {
        OrderSummaryFragment fragment = new OrderSummaryFragment();
        Bundle args = new Bundle();
        args.putString("ORDER_PICKUP_METHOD_INTENT", pickupMethod);
        args.putString("ORDER_COLLECTION_METHOD_INTENT", collectionMethod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both components are built from the application's app component and each injects into
        // this fragment. This has to happen here, before onCreateView, because onCreateView's
        // submitCheckout call uses checkoutService.
        checkoutComponent = ((JalrivikApp) context.getApplicationContext()).appComponent
                .paymentComponentBuilder()
                .build();
        checkoutComponent.inject(this);

        rewardsComponent = ((JalrivikApp) context.getApplicationContext()).appComponent
                .checkoutComponentBuilder()
                .build();
        rewardsComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.checkout_fragment_order_summary_tab, container, false);
        // The host must be a CheckoutActivity2, or this cast throws ClassCastException; the
        // activity is then used for resources, dialogs and cart storage.
        checkoutActivity = (CheckoutActivity2) getActivity();
        this.businessInfo = BusinessHelper.getBusinessInfo(getContext());

        // Without arguments, pickupMethod and collectionMethod stay null and go to submitCheckout
        // that way.
        if (getArguments() != null) {
            pickupMethod = getArguments().getString("ORDER_PICKUP_METHOD_INTENT");
            collectionMethod = getArguments().getString("ORDER_COLLECTION_METHOD_INTENT");
        }

        // Both helpers read businessInfo, so they must run after it is loaded on the line above.
        setupPromoSection();
        hideGroupOrdering();

        ArrayList<CheckoutItem> purchases = new ArrayList<>();

        List<CartSingleItem> cartItems = CartHelper.getItems(getContext());
        List<CartBundledItem> bundledItemList = CartHelper.getBundledItems(getContext());

        // Items flagged as redeemed are left out of the request. updateSummaryViews instead adds
        // display entries for them, converted by RewardsHelper.
        for (CartSingleItem item : cartItems) {
            if (!item.isRedeemedItem()) {
                CheckoutItem checkoutItem = new CheckoutItem();
                checkoutItem.setProductId(item.getProductId());
                checkoutItem.setQuantity(item.getQuantity());
                checkoutItem.setNote(item.getNote());
                checkoutItem.setVariantId(item.getVariant().getTypeSku());
                ArrayList<String> addons = new ArrayList<>();

                // An add-on whose name is exactly "None" adds no SKU. The remaining SKUs identify
                // the item's add-on choice, and submitCheckout compares them as a set against
                // quote entries.
                for (CartItemAddon addon : item.getAddons()) {
                    if (!addon.getName().equals("None")) {
                        addons.add(addon.getAddonSku());
                    }
                }
                checkoutItem.setAddOnSubTypeIds(addons);
                purchases.add(checkoutItem);
            }
        }

        // Every bundled cart item is converted as it stands; unlike single items, no redeemed-item
        // filter applies here.
        List<CheckoutBundledItem> bundledPurchases =
                Stream.of(bundledItemList)
                        .map((Function<CartBundledItem, CheckoutBundledItem>) CheckoutBundledItem::from)
                        .toList();

        // Only wires click listeners. tipHelper is assigned further down, but the listeners read
        // the field at click time, so this order works.
        setupTipButtons(binding.getRoot());
        checkoutRequest = new CheckoutRequest();
        checkoutRequest.setPurchases(purchases);
        checkoutRequest.setBundledPurchases(bundledPurchases);
        // The id comes from the current clock once per view creation and is kept for every
        // re-quote of this request.
        checkoutRequest.setExternalTransactionId(String.valueOf(System.currentTimeMillis()));

        /*
            if delivery method is DELIVER
          */
        applyDeliveryArea(checkoutRequest);

        // On a first creation no quote has arrived yet, so deliveryGatewayInfo is still null here.
        // If the view is recreated, it carries the gateway info from an earlier quote.
        if (checkoutRequest.getDeliveryInfo() != null) {
            checkoutRequest.getDeliveryInfo().setDeliveryGatewayInfo(deliveryGatewayInfo);
        }

        List<Double> tipPercentages = BusinessHelper.StoreFrontConfigs.getSuggestedTipPercentages(getContext());

        // Index of the preselected tip option handed to TipHelper; it stays 0 unless an auto-apply
        // percentage matches a suggested one.
        int selectedIndex = 0;
        // An automatic tip applies only when the tip prompt belongs to this screen and the store
        // front configures an auto-apply percentage.
        if (BusinessHelper.getTipSelectionPromptDisplay(getContext()).
                equals(CheckoutStep.AT_ORDER_SUMMARY_SCREEN) &&
                BusinessHelper.StoreFrontConfigs.getAutoApplyTipPercentages(getContext()).isPresent()) {
            Integer tipValue = BusinessHelper.StoreFrontConfigs.getAutoApplyTipPercentages(getContext()).get();
            // The integer percentage is compared as a double against the suggested list. For
            // example, an auto value of 15 matches a suggested 15.0, and a value missing from the
            // list leaves the tip unset.
            if (tipPercentages.contains(tipValue.doubleValue())) {
                selectedIndex = tipPercentages.indexOf(tipValue.doubleValue());
                // The tip is the cart total divided by 100 and multiplied by the percentage, in
                // float arithmetic. For example, a total of 40.00 at 15 gives 0.4 × 15 = 6.0.
                float value = (Double.valueOf(CartHelper.getTotal(getContext())).floatValue() / 100) * tipValue.intValue();
                checkoutRequest.setTipAmount(value);
            }
        }

        // First quote request; quoteResponse is still null, so no line-item ids are copied.
        submitCheckout();

        // TipHelper receives this fragment, the shared checkoutRequest and the preselected index
        // computed above.
        this.tipHelper = new TipHelper(getActivity(), getContext(), deliveryGatewayInfo,
                this, checkoutRequest, null, null, selectedIndex, null);

        rewardsManager = new SessionRepository(getActivity());

        return binding.getRoot();
    }

    /**
     * --------------------------------------------------------------------------------------------------------
     * ----------------------------------------   PROMOCODE   ---------------------------------------------------
     */
    private void applyPromoCode() {
        // The trimmed input is reserved against the current quote, which is still null if no quote
        // has succeeded yet.
        String promoCode = binding.promoCodeLayout.promoCodeInput.getText().toString().trim();
        checkoutService.reservePromoCode(promoCode, quoteResponse)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PromoCodeObserver(promoCode));
    }

    /**
     * Swaps the input and apply button for the applied-code text, records the code, and then
     * re-quotes through setPromoReservationId so that the summary includes the promo.
     */
    private void onPromoCodeReserved(PromoCodeReserveResponse promoReservationResponse, String promoCode) {
        binding.promoCodeLayout.applyPromoCodeButton.setVisibility(View.GONE);
        binding.promoCodeLayout.appliedPromoCodeLayout.setVisibility(View.VISIBLE);
        binding.promoCodeLayout.promoCodeInput.setVisibility(View.GONE);
        binding.promoCodeLayout.appliedPromoCodeText.setVisibility(View.VISIBLE);
        binding.promoCodeLayout.appliedPromoCodeText.setText(promoCode);
        this.promoCode = promoCode;

        // With a percentage, the placeholder gets it plus a percent sign; for example, 10 becomes
        // "10%". Without one, the placeholder is filled with nothing.
        if (promoReservationResponse.getReductionPercentage() != null) {
            String content = getString(R.string.checkout_promo_code_discount_content);
            String discountContent = String.format(content, promoReservationResponse.getReductionPercentage() + "%");
            binding.promoCodeLayout.promoDiscountText.setText(discountContent);
        } else {
            String content = getString(R.string.checkout_promo_code_discount_content);
            String discountContent = String.format(content, "");
            binding.promoCodeLayout.promoDiscountText.setText(discountContent);
        }
        setPromoReservationId(promoReservationResponse.getTransactionId());
    }


    /**
     * Code E2115 means the business is inactive. The handler shows a toast, drops the preferred
     * business, returns to the store list and skips showError. Any other failure shows the retry
     * state first. A non-AppException is wrapped as an internal error, unless the fragment has no
     * context any more; then it stops before wrapping.
     */
    private void handleCheckBillError(Throwable t) {
        AppException ex;
        if (t instanceof AppException) {
            ex = ((AppException) t);
            if (ex.getCode().equals("E2115")) {
                ContextHelper.showShortMessage(getActivity().getResources().getString(R.string.business_not_active_message), getActivity());

                BusinessHelper.removePreferredBusinessInfo(getActivity());
                returnToBusinessStores();
                return;
            } else {
                showCheckBillError();
            }
        } else {
            showCheckBillError();
            Context context = getContext();
            if (context == null) return;
            ex = AppException.internalError(t, context);
        }
        showError(ex);
    }

    /**
     * Brings back the apply button that showPromoLoading hid. A PromoCodeException's message goes
     * into the promo dialog, an AppException is shown as is, and anything else is wrapped by
     * PromoCodeErrors. Without a context, only the button is restored.
     */
    private void handlePromoError(Throwable t) {
        binding.promoCodeLayout.applyPromoCodeButton.setVisibility(View.VISIBLE);
        Context context = getContext();
        if (context != null) {
            if (t instanceof PromoCodeException) {
                showErrorDialog(t.getLocalizedMessage(), context);
            } else {
                showError(t instanceof AppException ? (AppException) t
                        : PromoCodeErrors.defaultPromoError(context, t));
            }
        }
    }

    // Compares the two lists ignoring order and duplicates.
    public static <T> boolean haveSameElements(List<T> list1, List<T> list2) {
        // Example: ["a","b","b"] and ["b","a"] give equal sets, so the result is true. Passing a
        // null list throws, because HashSet's copy constructor rejects null.
        Set<T> set1 = new HashSet<>(list1);
        Set<T> set2 = new HashSet<>(list2);

        return set1.equals(set2);
    }


    /**
     * Carries the code as it was typed when the request started, so later edits to the input do
     * not change the text shown on success.
     */
    private final class PromoCodeObserver implements io.reactivex.SingleObserver<PromoCodeReserveResponse> {
        private final String promoCode;

        PromoCodeObserver(String promoCode) {
            this.promoCode = promoCode;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            // The apply button hidden here comes back only in handlePromoError; on success the
            // applied-code layout replaces it.
            showPromoLoading();
            disposables.add(disposable);
        }

        @Override
        public void onSuccess(PromoCodeReserveResponse promoReservationResponse) {
            hidePromoLoading();
            onPromoCodeReserved(promoReservationResponse, promoCode);
        }

        @Override
        public void onError(Throwable throwable) {
            Log.e("OrderSummaryFragment", "An error occurred while reserving promo code", throwable);
            hidePromoLoading();
            handlePromoError(throwable);
        }
    }

    /**
     * The dialog listener receives the quote passed in, not a later one.
     */
    private void showRewardsBanner(CartQuoteResponse quoteResponse) {
        binding.rewardsBannerLayout.setVisibility(View.VISIBLE);
        binding.rewardsBannerButton.setOnClickListener(new ShowRewardsDialogListener(this, quoteResponse));
    }

    /**
     * Returns true only for a non-null quote with at least one non-empty entry list. The emptiness
     * test reads purchase entries before bundled entries.
     */
    private boolean hasPurchaseEntries(CartQuoteResponse cartQuoteResponse) {
        return cartQuoteResponse != null && (cartQuoteResponse.getPurchaseEntries() != null ||
                cartQuoteResponse.getBundledPurchaseEntries() != null) &&
                (!cartQuoteResponse.getPurchaseEntries().isEmpty() ||
                        !cartQuoteResponse.getBundledPurchaseEntries().isEmpty());
    }

    /**
     * Copies the server's lineItemId onto stored cart items. A single item matches on product id
     * and variant, compared case-insensitively, plus an equal add-on set. Bundles are matched
     * through CartHelper's index lookups.
     */
    private void syncLineItemIds(CartQuoteResponse quoteResponse) {
        ArrayList<CartSingleItem> cartItems = CartHelper.getItems(checkoutActivity);
        List<CartBundledItem> cartBundledItems = CartHelper.getBundledItems(checkoutActivity);

        if (hasPurchaseEntries(quoteResponse)) {
            // Each cart item is compared with every quote entry. If several entries match the same
            // item, the last match's id is the one kept.
            for (CartSingleItem cartItem : cartItems) {
                for (PurchaseOrderItem purchaseOrderItem :
                        quoteResponse.getPurchaseEntries()) {

                    List<String> purchaseOrderAddOnSubTypeIds = new ArrayList<>();
                    // A quote entry with null or empty add-ons yields an empty set. It therefore
                    // matches a cart item whose only add-ons are named "None".
                    if (purchaseOrderItem.getAddOns() != null &&
                            !purchaseOrderItem.getAddOns().isEmpty()) {

                        for (PurchaseOrderItemAddon addon : purchaseOrderItem.getAddOns()) {
                            purchaseOrderAddOnSubTypeIds.add(addon.getAddOnSubTypeId());
                        }
                    }

                    List<String> cartItemAddOnSubTypeIds = new ArrayList<>();
                    for (CartItemAddon addon : cartItem.getAddons()) {
                        // Here the "None" check ignores case, so "none" and "NONE" are skipped as
                        // well.
                        if (!"None".equalsIgnoreCase(addon.getName())) {
                            cartItemAddOnSubTypeIds.add(addon.getAddonSku());
                        }
                    }

                    String purchaseProductId = purchaseOrderItem.getProductId();
                    if (purchaseProductId != null
                            && cartItem.getProductId() != null
                            && cartItem.getProductId().equalsIgnoreCase(purchaseProductId)
                            && cartItem.getVariant().getTypeSku()
                            .equalsIgnoreCase(purchaseOrderItem.getVariantId())
                            && haveSameElements(cartItemAddOnSubTypeIds, purchaseOrderAddOnSubTypeIds)) {

                        cartItem.setLineItemId(purchaseOrderItem.getLineItemId());
                    }
                }
            }

            // Quote bundles are converted into cart bundle objects so that CartHelper can compare
            // like with like.
            List<CartBundledItem> responseBundledItems = Stream
                    .of(quoteResponse.getBundledPurchaseEntries())
                    .map((Function<PurchaseOrderBundledItem, CartBundledItem>) CartBundledItem::from)
                    .toList();

            for (CartBundledItem cartBundledItem : cartBundledItems) {
                int bundledProductIndex = CartHelper.getEqualProductBundleIndex(cartBundledItem,
                        responseBundledItems);
                // A negative index means no equal bundle exists in the quote, and the cart bundle
                // and its items keep their old ids.
                if (bundledProductIndex >= 0) {
                    CartBundledItem responseBundledItem = responseBundledItems.get(bundledProductIndex);
                    cartBundledItem.setBundledLineItemId(responseBundledItem.getBundledLineItemId());
                    for (CartSingleItem singleItem : cartBundledItem.getPurchases()) {
                        int itemIndex = CartHelper.getEqualProductIndex(singleItem,
                                responseBundledItem.getPurchases());
                        if (itemIndex >= 0) {
                            CartSingleItem responseSingleItem = responseBundledItem.getPurchases().get(itemIndex);
                            singleItem.setLineItemId(responseSingleItem.getLineItemId());
                        }
                    }

                }
            }
        }

        // Both lists are written back even when the quote had no entries, which stores them
        // unchanged.
        CartHelper.updateListOfSingleCartItems(checkoutActivity, cartItems);
        CartHelper.updateListOfCartBundledItems(checkoutActivity, cartBundledItems);
    }

    /**
     * Returns without touching the layout when delivery time is disabled by either business
     * setting, so the estimate keeps its previous visibility.
     */
    private void showDeliveryEstimate(CartQuoteResponse quoteResponse) {
        String format = getString(R.string.delivery_expected_time_message);
        boolean isBusinessDeliveryTimeExpired = BusinessHelper.isOnlyDeliveryTimeDisabled(checkoutActivity.getApplicationContext());
        boolean deliveryTimeDisabled = businessConfigChecker.isConfigEnabled(OrderConfigKey.DELIVERY_TIME_DISABLED,
                BusinessHelper.getBusinessInfo(checkoutActivity.getApplicationContext()));

        if (isBusinessDeliveryTimeExpired || deliveryTimeDisabled) {
            return;
        }

        // The display pattern gives a short weekday, day, short month and 12-hour time with AM/PM,
        // in the device's default zone.
        SimpleDateFormat viewDateFormat = new SimpleDateFormat("EEE d MMM, hh:mm a");

        try {
            // The gateway's estimated time takes precedence. It is parsed with a numeric zone
            // offset, with UTC as the formatter's zone.
            if (quoteResponse.getDeliveryInfo() != null
                    && quoteResponse.getDeliveryInfo().getDeliveryGatewayInfo() != null
                    && quoteResponse.getDeliveryInfo().getDeliveryGatewayInfo().getDeliveryEstimatedTime() != null) {

                String deliveryEstimate = quoteResponse.getDeliveryInfo()
                        .getDeliveryGatewayInfo().getDeliveryEstimatedTime();

                SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                sourceDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sourceDateFormat.parse(deliveryEstimate));

                String formattedDeliveryEstimate = viewDateFormat.format(calendar.getTime());

                binding.deliveryEstimateText.setText(
                        Html.fromHtml(String.format(format, formattedDeliveryEstimate)));
                binding.deliveryEstimateLayout.setVisibility(View.VISIBLE);

            } else if (quoteResponse.getDeliveryInfo() != null
                    && quoteResponse.getDeliveryInfo().getRequestedDeliveryTime() != null) {

                SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                String formattedDeliveryEstimate = viewDateFormat.format(
                        sourceDateFormat.parse(quoteResponse.getDeliveryInfo().getRequestedDeliveryTime()));

                binding.deliveryEstimateText.setText(
                        Html.fromHtml(String.format(format, formattedDeliveryEstimate)));
                binding.deliveryEstimateLayout.setVisibility(View.VISIBLE);
            } else {
                binding.deliveryEstimateLayout.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            binding.deliveryEstimateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels pending quote, promo and rewards calls so that their callbacks do not touch
        // views after detach.
        disposables.dispose();
    }

    private final class QuoteObserver implements io.reactivex.SingleObserver<CartQuoteResponse> {

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            disposables.add(disposable);
        }

        @Override
        public void onSuccess(CartQuoteResponse cartQuoteResponse) {
            // onQuoteReceived must run first, because RewardsCountObserver later reads the
            // quoteResponse field that it sets.
            onQuoteReceived(cartQuoteResponse);
            updateRewards(cartQuoteResponse);
        }

        @Override
        public void onError(Throwable throwable) {
            Log.e("OrderSummaryFragment", "Error occurred while performing check bill", throwable);
            handleCheckBillError(throwable);
        }
    }

    /**
     * Keeps the previous deliveryGatewayInfo when the new quote lacks one. It redraws the summary
     * before syncing cart line-item ids.
     */
    private void onQuoteReceived(CartQuoteResponse cartQuoteResponse) {
        quoteResponse = cartQuoteResponse;

        if (quoteResponse.getDeliveryInfo() != null && quoteResponse.getDeliveryInfo().getDeliveryGatewayInfo() != null) {
            deliveryGatewayInfo = quoteResponse.getDeliveryInfo().getDeliveryGatewayInfo();
        }

        totalAmount = cartQuoteResponse.getTotalAmount();

        updateSummaryViews(quoteResponse);
        syncLineItemIds(quoteResponse);
    }


    private void hidePromoLoading() {
        binding.promoCodeLayout.promoCodeProgressBar.setVisibility(View.GONE);
    }

    private void showPromoLoading() {
        binding.promoCodeLayout.applyPromoCodeButton.setVisibility(View.GONE);
        binding.promoCodeLayout.promoCodeProgressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Rewards show only for a rewards-enabled business with an enrolled account. If rewards are
     * already reserved, the banner shows their count in green. Otherwise the banner is hidden and
     * rewards available for the subtotal are fetched, with RewardsCountObserver deciding whether
     * to show it.
     */
    private void updateRewards(CartQuoteResponse quoteResponse) {

        boolean isRewardsBusiness = BusinessHelper.isRewardsEnabledBusiness(getContext());
        if (isRewardsBusiness && rewardsManager != null && rewardsManager.getAccount() != null &&
                rewardsManager.getAccount().isEnrolledForRewards()) {
            if (ContextHelper.getReservedRewards(getActivity()) != null
                    && ContextHelper.getReservedRewards(getActivity()).getRules() != null
                    && !ContextHelper.getReservedRewards(getActivity()).getRules().isEmpty()) {

                showRewardsBanner(quoteResponse);
                binding.rewardsCountText.setText(checkoutActivity.getResources().
                        getQuantityString(R.plurals.no_of_active_rewards_available,
                                ContextHelper.getReservedRewards(getActivity()).getRules().size(),
                                ContextHelper.getReservedRewards(getActivity()).getRules().size()));
                binding.rewardsCountText.setTextColor(checkoutActivity.getResources().
                        getColor(R.color.rewards_green_color));
            } else {
                binding.rewardsBannerLayout.setVisibility(View.GONE);
                rewardsService.fetchRewardsByAmount(quoteResponse.getSubTotalAmount())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new RewardsCountObserver());
            }
        } else {
            binding.rewardsBannerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a dialog from the promo error layout with the given context; its button only
     * dismisses the dialog.
     */
    public void showErrorDialog(String errorMessage, Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater li = getLayoutInflater();

        View promptsView = li.inflate(R.layout.activity_checkout_promo_code_error_dialog, null);
        builder.setView(promptsView);

        AlertDialog alert = builder.create();

        Button onButton = (Button) promptsView.findViewById(R.id.onButton);

        TextView error = (TextView) promptsView.findViewById(R.id.errorMessage);
        error.setText(errorMessage);

        onButton.setOnClickListener(v -> alert.dismiss());

        alert.show();
    }

    /**
     * Uses the same layout as showErrorDialog, but with the activity as context, and dismisses
     * through ErrorDialogDismissListener.
     */
    public void showRewardsError(String errorMessage) {

        AlertDialog.Builder builder = new AlertDialog.Builder(checkoutActivity);
        LayoutInflater li = checkoutActivity.getLayoutInflater();

        View promptsView = li.inflate(R.layout.activity_checkout_promo_code_error_dialog, null);
        builder.setView(promptsView);

        AlertDialog poppop = builder.create();

        Button onButton = (Button) promptsView.findViewById(R.id.onButton);

        TextView error = (TextView) promptsView.findViewById(R.id.errorMessage);
        error.setText(errorMessage);

        onButton.setOnClickListener(new ErrorDialogDismissListener(this, poppop));

        poppop.show();
    }

    final class RewardsListObserver implements io.reactivex.SingleObserver<RewardsListResponse> {
        // Enclosing fragment, for listeners declared outside this class
        final OrderSummaryFragment fragment = OrderSummaryFragment.this;


        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            disposables.add(disposable);
        }

        @Override
        public void onSuccess(RewardsListResponse rewardsListResponse) {

            RewardsListAdapter adapter;
            if (ContextHelper.getReservedRewards(getActivity()) != null
                    && ContextHelper.getReservedRewards(getActivity()).getRules() != null
                    && !ContextHelper.getReservedRewards(getActivity()).getRules().isEmpty()) {

                // Passes the first reserved rule's id converted to Long, or null when nothing is
                // reserved, as the adapter's extra argument.
                adapter = new RewardsListAdapter(rewardsListResponse.getRewardsList(),
                        getActivity(), Long.valueOf(ContextHelper.getReservedRewards(getActivity()).getRules().get(0).getId()));
            } else {
                adapter = new RewardsListAdapter(rewardsListResponse.getRewardsList(),
                        getActivity(), null);
            }


            // The rewards container is hidden and the list takes its place, with clicks handled
            // against the full response.
            rewardsContainer.setVisibility(View.GONE);
            rewardsListView.setVisibility(View.VISIBLE);
            rewardsListView.setAdapter(adapter);
            rewardsListView.setOnItemClickListener(new RewardsItemClickListener(this, rewardsListResponse));
        }

        @Override
        public void onError(Throwable throwable) {
            showRewardsError("Error occurred while fetching your rewards. Please try again");
        }

    }

    /**
     * Used when no rewards are reserved. An empty or null list leaves the banner hidden, as
     * updateRewards set it.
     */
    private final class RewardsCountObserver implements io.reactivex.SingleObserver<RewardsListResponse> {

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            disposables.add(disposable);
        }

        @Override
        public void onSuccess(RewardsListResponse rewardsListResponse) {

            if (rewardsListResponse != null &&
                    rewardsListResponse.getRewardsList() != null
                    && !rewardsListResponse.getRewardsList().isEmpty()) {

                binding.rewardsCountText.setText(checkoutActivity.getResources().
                        getQuantityString(R.plurals.no_of_rewards_available,
                                rewardsListResponse.getRewardsList().size(),
                                rewardsListResponse.getRewardsList().size()));
                binding.rewardsCountText.setTextColor(checkoutActivity.getResources()
                        .getColor(R.color.light_grey));
                // Uses the quoteResponse field, which onQuoteReceived has set before updateRewards
                // started this request.
                showRewardsBanner(quoteResponse);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            showRewardsError("Error occurred while fetching your rewards. Please try again");
        }

    }


    /**
     * --------------------------------------------------------------------------------------------------------
     * -------------------------------------   Order summary   ------------------------------------------------
     */
    private void showChargeBreakdown(CartQuoteResponse response) {

        double serviceCharge = response.getServiceCharge().getAmount();

        binding.serviceChargeText.setText("+ " + ContextHelper.formatCurrency(checkoutActivity, ContextHelper.formatAmount(String.valueOf(serviceCharge))));
        if (serviceCharge == 0) {
            binding.serviceChargeLayout.setVisibility(View.GONE);
        } else {
            binding.serviceChargeLayout.setVisibility(View.VISIBLE);
        }
        // With no discount object, the discount row keeps whatever visibility it already had.
        if (response.getDiscount() != null) {
            double discount = response.getDiscount().getAmount();
            binding.discountText.setText("- " + ContextHelper.formatCurrency(checkoutActivity, ContextHelper.formatAmount(String.valueOf(discount))));
            if (discount == 0) {
                binding.discountLayout.setVisibility(View.GONE);
            } else {
                binding.discountLayout.setVisibility(View.VISIBLE);
            }
        }

        double tax = response.getTaxInfo().getAmount();
        // A positive tax shows either the per-tax summary list, when the quote has one, or a
        // single amount row.
        if (tax > 0) {
            binding.taxLayout.setVisibility(View.VISIBLE);
            if (response.getTaxSummary() != null && !response.getTaxSummary().isEmpty()) {

                binding.taxAmountLayout.setVisibility(View.GONE);


                binding.taxSummaryRecyclerView.setVisibility(View.VISIBLE);
                binding.taxSummaryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                binding.taxSummaryRecyclerView.setAdapter(new TaxChargeAdapter(response.getTaxSummary()));
            } else {

                String taxFormatted = ContextHelper.formatCurrency(checkoutActivity, ContextHelper.formatAmount(String.valueOf(tax)));


                binding.taxAmountText.setText("+" + taxFormatted);
                binding.taxAmountLayout.setVisibility(View.VISIBLE);
                binding.taxSummaryRecyclerView.setVisibility(View.GONE);
            }
        } else {
            binding.taxLayout.setVisibility(View.GONE);
        }
        // This later check overrides the one above: the tax layout is hidden only when tax is
        // exactly zero.
        if (tax == 0) {
            binding.taxLayout.setVisibility(View.GONE);
        } else {
            binding.taxLayout.setVisibility(View.VISIBLE);
        }
        // An accepted delivery quotation replaces the plain delivery charge row; a zero quotation
        // shows "Free" instead of an amount.
        if (response.getDeliveryInfo() != null && response.getDeliveryInfo().getAcceptedDeliveryChargeQuotation() != null) {
            binding.deliveryChargeLayout.setVisibility(View.GONE);
            binding.deliveryQuotationLayout.setVisibility(View.VISIBLE);

            double deliveryQuoteCharge = Double.valueOf(response.getDeliveryInfo().getAcceptedDeliveryChargeQuotation().getAmount());
            if (deliveryQuoteCharge == 0) {
                binding.deliveryQuotationAmountText.setText("Free");
            } else {
                binding.deliveryQuotationAmountText.setText("+ " + ContextHelper.formatCurrency(checkoutActivity, ContextHelper.formatAmount(String.valueOf(deliveryQuoteCharge))));
            }

            binding.deliveryQuotationNameText.setText(String.format(getString(R.string.checkout_screen_order_summary_delivery_quotation),
                    response.getDeliveryInfo().getAcceptedDeliveryChargeQuotation().getDisplayName()));

        } else {

            binding.deliveryQuotationLayout.setVisibility(View.GONE);
            double deliveryCharge = Double.valueOf(response.getDeliveryCharge().getAmount());
            binding.deliveryChargeText.setText("+ " + ContextHelper.formatCurrency(checkoutActivity, ContextHelper.formatAmount(String.valueOf(deliveryCharge))));
            if (deliveryCharge == 0) {
                binding.deliveryChargeLayout.setVisibility(View.GONE);
            } else {
                binding.deliveryChargeLayout.setVisibility(View.VISIBLE);
            }
        }
        // With no promo object, the promo row keeps its earlier visibility.
        if (response.getPromo() != null) {
            double promo = Double.valueOf(response.getPromo().getAmount());
            binding.promoAmountText.setText("- " + ContextHelper.formatCurrency(checkoutActivity, ContextHelper.formatAmount(String.valueOf(promo))));
            if (promo == 0) {
                binding.promoAmountLayout.setVisibility(View.GONE);
            } else {
                binding.promoAmountLayout.setVisibility(View.VISIBLE);
            }
        }

        // The tip row appears only when tipping is enabled and prompted on this screen. A zero tip
        // shows the add view; a non-zero tip shows the change view and the amount.
        if (BusinessHelper.isTippingEnabledBusiness(getContext()) &&
                BusinessHelper.getTipSelectionPromptDisplay(getContext())
                        .equals(CheckoutStep.AT_ORDER_SUMMARY_SCREEN)) {
            binding.tipLayout.setVisibility(View.VISIBLE);
            double tip = Double.valueOf(response.getTip().getAmount());
            if (tip == 0) {
                binding.addTipView.setVisibility(View.VISIBLE);
                binding.changeTipView.setVisibility(View.GONE);
                binding.tipAmountText.setVisibility(View.GONE);
            } else {
                binding.addTipView.setVisibility(View.GONE);
                binding.changeTipView.setVisibility(View.VISIBLE);
                binding.tipAmountText.setVisibility(View.VISIBLE);
            }
            binding.tipAmountText.setText(ContextHelper.formatCurrency(checkoutActivity, ContextHelper.formatAmount(String.valueOf(tip))));
        } else {
            binding.tipLayout.setVisibility(View.GONE);
        }

        // get() is reached only after the same non-empty check that makes sumRewardDiscounts
        // return a present value.
        if (response.getDiscounts() != null && !response.getDiscounts().isEmpty()) {
            binding.rewardsDiscountLayout.setVisibility(View.VISIBLE);
            binding.rewardsDiscountText.setText("-" + ContextHelper.formatCurrency(checkoutActivity,
                    ContextHelper.formatAmount(sumRewardDiscounts(response).get())));
        } else {
            binding.rewardsDiscountLayout.setVisibility(View.GONE);
        }

        showFlatFees(response);
    }


    /**
     * Both buttons open the same tip dialog through tipHelper.
     */
    private void setupTipButtons(View view) {
        Button addTipAmountBtn = view.findViewById(R.id.addTipAmountBtn);
        Button changeTipAmountBtn = view.findViewById(R.id.changeTipAmountBtn);

        View.OnClickListener tipAmountClick = v -> tipHelper.showTipDialog();
        addTipAmountBtn.setOnClickListener(tipAmountClick);
        changeTipAmountBtn.setOnClickListener(tipAmountClick);
    }

    /**
     * Replaces the loading panel with the summary, fills the purchase list, and then draws charges
     * and the delivery estimate.
     */
    private void updateSummaryViews(CartQuoteResponse response) {

        binding.checkBillLayout.setVisibility(View.GONE);
        binding.summaryContentLayout.setVisibility(View.VISIBLE);

        Log.d("OrderSummaryFragment", String.valueOf(businessInfo.getTaxPercentage()));

        // Total and subtotal amounts
        binding.totalAmountText.setText(ContextHelper.formatCurrency(checkoutActivity, ContextHelper.formatAmount(String.valueOf(response.getTotalAmount()))));
        binding.subTotalAmountText.setText(ContextHelper.formatCurrency(checkoutActivity, ContextHelper.formatAmount(String.valueOf(response.getSubTotalAmount()))));

        // Redeemed cart items are appended to the quote's own purchase entries. This mutates the
        // stored quote, so syncLineItemIds and the next submitCheckout also iterate these entries.
        response.getPurchaseEntries().addAll(new RewardsHelper(getActivity())
                .convertRedeemableObjectToPurchaseEntries(CartHelper.getItems(getContext())));

        // Bundled entries are listed before single entries.
        List<PurchaseItem> purchases = new ArrayList<>();
        if (response.getBundledPurchaseEntries() != null) {
            purchases.addAll(response.getBundledPurchaseEntries());
        }

        if (response.getPurchaseEntries() != null) {
            purchases.addAll(response.getPurchaseEntries());
        }
        purchaseAdapter = new CheckoutAdapter(purchases, getActivity());
        binding.purchasesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.purchasesRecyclerView.setAdapter(purchaseAdapter);

        showChargeBreakdown(response);
        showDeliveryEstimate(response);
    }

    /**
     * Adds only the discounts flagged as reward discounts. Each float goes through String.valueOf
     * before becoming a BigDecimal, so 1.1f counts as 1.1 and not as its longer binary expansion.
     * For example, 2.5 and 1.1 sum to "3.6". If discounts exist but none are reward discounts, the
     * result is "0". If the list is null or empty, it returns Optional.empty(); the caller makes the same
     * non-empty check before calling.
     */
    private Optional<String> sumRewardDiscounts(CartQuoteResponse response) {
        if (response.getDiscounts() != null && !response.getDiscounts().isEmpty()) {
            BigDecimal totalRewardDiscountAmount = Stream.of(response.getDiscounts())
                    .filter((Predicate<DiscountAmount>) discount -> discount.getDiscount().isRewardDiscount())
                    .map((Function<DiscountAmount, Float>) DiscountAmount::getAppliedAmount)
                    .map((Function<Float, BigDecimal>) amount -> new BigDecimal(String.valueOf(amount)))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            return Optional.ofNullable(totalRewardDiscountAmount.toString());
        }
        return Optional.empty();
    }

    /**
     * Hides the flat-fee section when the quote has no flat fees.
     */
    private void showFlatFees(CartQuoteResponse response) {
        if (response.getFlatFees() != null && !response.getFlatFees().isEmpty()) {
            binding.flatFeesLayout.setVisibility(View.VISIBLE);
            binding.flatFeesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.flatFeesRecyclerView.setAdapter(new FlatFeeAdapter(response.getFlatFees()));
        } else {
            binding.flatFeesLayout.setVisibility(View.GONE);
        }
    }


    /**
     * --------------------------------------------------------------------------------------------------------
     * ---------------------------------   check bill   --------------------------------------------------------
     */

    private void returnToBusinessStores() {
        // finish() runs before startActivity, and the finishing activity can still launch the
        // store list.
        Intent activity = new Intent(getActivity(), BusinessStoresActivity.class);
        getActivity().finish();
        getActivity().startActivity(activity);
    }

    /**
     * Hides the summary while a quote is in flight; updateSummaryViews reverses this on success.
     */
    private void showCheckBillLoading() {
        binding.checkBillLayout.setVisibility(View.VISIBLE);
        binding.summaryContentLayout.setVisibility(View.GONE);
        binding.checkBillProgressBar.setVisibility(View.VISIBLE);
        binding.checkBillErrorImage.setVisibility(View.GONE);
        binding.retryButton.setVisibility(View.GONE);
        binding.checkBillStatusText.setText(checkoutActivity.getString(R.string.checkout_check_bill_loading_text));
    }

    /**
     * Leaves the check-bill panel that showCheckBillLoading made visible, with the spinner swapped
     * for an error image and a retry button.
     */
    private void showCheckBillError() {
        binding.checkBillProgressBar.setVisibility(View.GONE);
        binding.checkBillErrorImage.setVisibility(View.VISIBLE);
        binding.retryButton.setVisibility(View.VISIBLE);
        binding.checkBillStatusText.setText(checkoutActivity.getString(R.string.checkout_check_bill_error_text));
        binding.retryButton.setOnClickListener(new DeliveryGatewayListener(this));
    }


    /**
     * The group-ordering layout is only ever hidden here, never shown.
     */
    private void hideGroupOrdering() {
        if (!businessInfo.isGroupOrderingEnabled()) {
            binding.groupOrderingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The apply button is wired even when the section is hidden.
     */
    private void setupPromoSection() {
        binding.promoCodeSection.setVisibility(businessInfo.isPromoCodeEnabled()
                ? View.VISIBLE
                : View.GONE);

        binding.promoCodeLayout.applyPromoCodeButton.setOnClickListener(v -> applyPromoCode());
    }


    public void setRewardsAmount(double rewardsAmount) {
        this.rewardsAmount = rewardsAmount;
    }

    /**
     * Reads the collection method from the host activity's intent. Only for DELIVER with delivery
     * address disabled does it take the first supported area id from businessInfo and resolve it
     * against the delivery settings. The resulting request carries only the area id.
     */
    public void applyDeliveryArea(CheckoutRequest checkoutRequest) {
        if (checkoutActivity.getIntent().getStringExtra("ORDER_COLLECTION_METHOD_INTENT")
                .equals(CollectionMethod.DELIVER.toString()) &&
                BusinessHelper.isDeliveryAddressDisabled(checkoutActivity)) {
            BusinessDeliveryLocationHelper businessDeliveryLocationHelper =
                    new BusinessDeliveryLocationHelper(
                            businessInfo.getDeliverySettings()
                                    .getDeliverySupportedAreas());
            DeliverySupportedArea deliverySupportedArea =
                    businessDeliveryLocationHelper.getDeliveryAreaBasedOnId(
                            (businessInfo.getDeliverySupportedAreas().get(0))
                                    .getDeliveryAreaId());

            DeliveryInfoRequest deliveryInfoRequest = new DeliveryInfoRequest();
            deliveryInfoRequest.setDeliveryArea(deliverySupportedArea.getDeliveryAreaId());

            checkoutRequest.setDeliveryInfo(deliveryInfoRequest);
        }
    }

    /**
     * Replacing delivery details clears gateway info on both the request and the field, then
     * re-quotes. Nothing happens before checkoutRequest exists.
     */
    public void updateDeliveryInfo(DeliveryInfoRequest deliveryInfoRequest) {
        Log.d("OrderSummaryFragment", "updateDeliveryRequestInfo");
        if (this.checkoutRequest != null) {
            this.checkoutRequest.setDeliveryInfo(deliveryInfoRequest);
            if (this.checkoutRequest.getDeliveryInfo() != null) {
                this.checkoutRequest.getDeliveryInfo().setDeliveryGatewayInfo(null);
                this.deliveryGatewayInfo = null;
            }
            submitCheckout();
        }
    }

    /**
     * Reattaches the last gateway info so that the re-quote keeps the delivery option, then sends
     * the request with the reservation id.
     */
    public void setPromoReservationId(String transactionid) {
        this.checkoutRequest.setPromoReservationId(transactionid);
        if (this.checkoutRequest.getDeliveryInfo() != null) {
            checkoutRequest.getDeliveryInfo().setDeliveryGatewayInfo(deliveryGatewayInfo);
        }
        submitCheckout();
    }

    /**
     * Only edits the request; the change reaches the server on the next submitCheckout.
     */
    public void setScheduledType(String scheduledDeliveryTimeType) {
        if (this.checkoutRequest != null && this.checkoutRequest.getDeliveryInfo() != null) {
            this.checkoutRequest.getDeliveryInfo().setDeliveryScheduledType(scheduledDeliveryTimeType);
        }
    }

    /**
     * Only edits the request; the change reaches the server on the next submitCheckout.
     */
    public void setRequestedDeliveryTime(String requestedDeliveryTime) {
        if (this.checkoutRequest != null && this.checkoutRequest.getDeliveryInfo() != null) {
            this.checkoutRequest.getDeliveryInfo().setRequestedDeliveryTime(requestedDeliveryTime);
        }
    }


    /**
     * Shows the loading panel, copies line-item ids from the previous quote onto matching request
     * items, sets the collection and pickup methods, rebuilds the redeemable rewards and sends the
     * quote request.
     */
    public void submitCheckout() {
        showCheckBillLoading();

        if (hasPurchaseEntries(quoteResponse)) {
            for (CheckoutItem checkoutItem : checkoutRequest.getPurchases()) {
                for (PurchaseOrderItem purchaseOrderItem :
                        quoteResponse.getPurchaseEntries()) {

                    List<String> purchaseOrderAddOnSubTypeIds = new ArrayList<>();
                    if (purchaseOrderItem != null && purchaseOrderItem.getAddOns() != null) {
                        for (PurchaseOrderItemAddon addon : purchaseOrderItem.getAddOns()) {
                            purchaseOrderAddOnSubTypeIds.add(addon.getAddOnSubTypeId());
                        }
                    }

                    // A match needs product id and variant, compared case-insensitively, and equal
                    // add-on sets. The last matching entry wins.
                    if (checkoutItem.getProductId().equalsIgnoreCase(purchaseOrderItem.getProductId())
                            && checkoutItem.getVariantId()
                            .equalsIgnoreCase(purchaseOrderItem.getVariantId())
                            && haveSameElements(checkoutItem.getAddOnSubTypeIds(),
                            purchaseOrderAddOnSubTypeIds)) {
                        checkoutItem.setLineItemId(purchaseOrderItem.getLineItemId());
                    }
                }
            }
        }

        // Only ever switches the request to DELIVER; in other cases the collection method already
        // on the request is kept.
        if (checkoutRequest.getDeliveryInfo() != null || collectionMethod.equals(CollectionMethod.DELIVER.name())) {
            checkoutRequest.setCollectionMethod(CollectionMethod.DELIVER.toString());
        }

        checkoutRequest.setPickupMethodSubtype(pickupMethod);

        if (ContextHelper.getReservedRewards(getActivity()) != null) {

            // A null rule list gives an empty list. Each rule maps its id to rewardsId and its
            // description to the third-party external id.
            redeemableRewards = Stream.ofNullable(ContextHelper.getReservedRewards(getActivity()).getRules())
                    .map((Function<RewardsRule, RedeemableRewards>) reward -> {
                        RedeemableRewards redeemableReward = new RedeemableRewards();
                        redeemableReward.setRewardsId(reward.getId());
                        redeemableReward.setThirdPartyExternalId(reward.getDescription());
                        return redeemableReward;
                    })
                    .collect(Collectors.toList());
        } else {
            // Clears the list the request already references, so the request is sent with no
            // redeemable rewards.
            redeemableRewards.clear();
        }
        checkoutRequest.setRedeemableRewards(redeemableRewards);
        checkoutService.quoteCart(checkoutRequest)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuoteObserver());
    }


    /**
     * Overwritten by the next quote, which sets the total from the response.
     */
    public void setTotalText(String total) {
        binding.totalAmountText.setText(total);
    }

    public DeliveryGatewayInfo getDeliveryGatewayInfo() {
        return deliveryGatewayInfo;
    }

    /**
     * Returns 0 until a quote has succeeded.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public double getRewardsAmount() {
        return rewardsAmount;
    }


    public String getPromoCode() {
        return promoCode;
    }

}
