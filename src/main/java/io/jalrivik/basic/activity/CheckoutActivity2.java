/*
 * Runs the order checkout screen, which has two tabs: a form for the collection method (delivery,
 * pickup or dine-in) and an order summary. The inner CheckoutValidator checks the form, the user
 * picks a payment method, and a CheckoutRequest goes through CheckoutService on an RxJava io
 * thread with the reply observed on the main thread. routePaymentMethod stores the
 * CheckoutResponse and uses the paymentMethod field either to open the success screen or to start
 * a payment-init call, whose subscriber opens a payment completion activity. Dynamic note fields
 * arrive as EventBus maps; they are sent with the order and also checked for blank values.
 * onCreate must run first, because it sets the collection method, business info, views, fragments
 * and Realm that later methods read.
 */
package io.jalrivik.basic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.adapter.CartStockAdapter;
import io.jalrivik.basic.adapter.PaymentMethodAdapter;
import io.jalrivik.basic.adapter.RewardsRuleList;
import io.jalrivik.basic.api.CheckoutService;
import io.jalrivik.basic.task.PurchaseAnalyticsTask;
import io.jalrivik.basic.checkout.payment.AprivaPaymentInitializeTask;
import io.jalrivik.basic.checkout.payment.PayPalRecordPaymentTask;
import io.jalrivik.basic.checkout.payment.WorldPayInitAsyncTask;
import io.jalrivik.basic.checkout.CheckoutStep;
import io.jalrivik.basic.data.SessionRepository;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.CheckoutErrors;
import io.jalrivik.basic.error.ErrorWithDetails;
import io.jalrivik.basic.checkout2.CheckoutDeliveryFragment;
import io.jalrivik.basic.checkout2.DineInNotesFragment;
import io.jalrivik.basic.checkout2.OrderSummaryFragment;
import io.jalrivik.basic.checkout2.PickupNotesFragment;
import io.jalrivik.basic.injection.PaymentComponent;
import io.jalrivik.basic.rest.domain.AppClient;
import io.jalrivik.basic.rest.domain.CheckoutBundledItem;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.DeliveryProvider;
import io.jalrivik.basic.rest.domain.DeliverySupportedAreaType;
import io.jalrivik.basic.rest.domain.FacebookProductItem;
import io.jalrivik.basic.rest.domain.PayPalPaymentMainResponse;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.domain.PaymentProviders;
import io.jalrivik.basic.rest.domain.PaymentSelectionMethod;
import io.jalrivik.basic.rest.domain.PickupOption;
import io.jalrivik.basic.rest.domain.PurchaseCollectionInfo;
import io.jalrivik.basic.rest.request.AprivaPaymentInitRequest;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.request.DeliveryInfoRequest;
import io.jalrivik.basic.rest.request.RecordPayPalPaymentRequest;
import io.jalrivik.basic.rest.request.RedeemableRewards;
import io.jalrivik.basic.rest.response.AprivaInitResponse;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.ErrorMessage;
import io.jalrivik.basic.rest.response.PayCorpPaymentInitializeResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.DeviceCompatibilityHelper;
import io.jalrivik.basic.util.JsonSerializer2;
import io.jalrivik.basic.util.OrderConfigKey;
import io.jalrivik.basic.util.OrderHeadConfigChecker;
import io.jalrivik.basic.util.PaymentGateway;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.BusinessOpenHourHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CartStockHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.dao.CartStockItem;
import io.jalrivik.basic.util.helper.dao.PickupMethodSubType;
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;
import io.jalrivik.basic.util.helper.tip.TipHelper;
import io.jalrivik.basic.util.map.StringMapHolder;
import io.jalrivik.basic.util.map.StringMapWrapper;
import io.jalrivik.basic.util.widget.FragmentTitleAdapter;
import io.realm.Realm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The three listener interfaces let the delivery form push its delivery info, scheduled type and
 * selected address into the summary fragment held in checkoutData, so the two tabs stay in step
 * without talking to each other directly.
 */
public class CheckoutActivity2
        extends BaseSessionActivity
        implements CheckoutDeliveryFragment.OnDeliveryInfoListener,
                   CheckoutDeliveryFragment.OnDeliveryTypeSelectedListener,
                   CheckoutDeliveryFragment.OnDeliveryAddressSelectedListener {
    /**
     * Every network call here goes through this service: checkout, initAprivaPayment and
     * initPayCorpPayment. Each is subscribed on Schedulers.io and observed on the Android main
     * thread, so subscriber callbacks may touch views.
     */
    CheckoutService checkoutService;
    View rootView;
    /**
     * Loaded once in onCreate and read almost everywhere afterwards: delivery settings in the
     * validator, payment providers, the PayPal client id and the cash flag in the payment dialog,
     * the currency in analytics, and store-front configs when pickup subtype instructions are
     * looked up.
     */
    protected BusinessInfo businessInfo;
    /**
     * onCheckoutSubmit replaces this with a fresh list each time the payment dialog opens, before
     * populatePaymentMethods appends to it. Reopening the dialog therefore never shows the same
     * providers twice, and populatePaymentMethods needs it to be non-null.
     */
    protected List<PaymentSelectionMethod> paymentSelectionMethods;
    /**
     * Points at this same instance (assigned in onCreate) and serves as the Context for dialogs,
     * helpers and analytics checks throughout the class.
     */
    protected Activity activity;
    /**
     * Holds the order summary fragment. The class reads the promo code, the tip amount and the
     * delivery gateway info from it, and the listener callbacks write the delivery info, scheduled
     * type and requested time into it.
     */
    protected OrderSummaryFragment checkoutData;
    /**
     * continueButton is shown first. After a successful validation, continueCheckout hides it and
     * shows confirmButton, which from then on swaps places with progressArea while a request is
     * pending.
     */
    Button continueButton;
    Button confirmButton;
    private TabLayout orderTabLayout;
    /**
     * Taken from the ORDER_COLLECTION_METHOD_INTENT extra. It is compared with CollectionMethod
     * constants via toString and converted with CollectionMethod.valueOf in validate, so it must
     * match a constant name exactly.
     */
    private String collectionMethod;
    /**
     * Set just before a checkout is submitted and read again by routePaymentMethod when the reply
     * arrives. It can differ from the method string sent in the request: with payment options
     * disabled, the request says PAY_NOW while this field holds the mapped gateway method.
     */
    private String paymentMethod;
    /**
     * Taken from the ORDER_PICKUP_METHOD_INTENT extra. The values null, a single space and
     * PickupOption.NONE all mean no subtype, so no post-checkout pickup instructions are looked
     * up.
     */
    private String pickupMethodSubtype;
    private LinearLayout progressArea;
    private TextView processingText;
    /**
     * Built in onCreate from the business info and collection method. isValidPickupTime asks it
     * whether the store is open at a given minute.
     */
    private BusinessOpenHourHelper openHourHelper;
    protected CheckoutValidator validator = new CheckoutValidator();
    /**
     * Tells the validator whether the DELIVERY_TIME_DISABLED and PICKUP_TIME_DISABLED order-head
     * configs are on for the current business.
     */
    private OrderHeadConfigChecker timeRestrictionChecker = new OrderHeadConfigChecker();
    /**
     * Both maps are replaced wholesale by the EventBus onEvent handlers. dynamicFields holds the
     * values that are sent with the order. dynamicFieldTypes maps a view id name to TEXT_INPUT or
     * TEXT_DROP_DOWN for the required-field check.
     */
    private Map<String, String> dynamicFields = new HashMap<>();
    private Map<String, String> dynamicFieldTypes = new HashMap<>();
    /**
     * Rebuilt on every hasEmptyRequiredFields call during validation, then read by
     * showValidationError to mark each blank field with an inline error.
     */
    List<EditText> emptyEditTexts = new ArrayList<>();
    List<TextView> emptyTextViews = new ArrayList<>();
    /**
     * Stays 0 when the business has no pickup setting. When the pickup time picker is disabled, it
     * sets both the shop-open check and the collection time: at 11:30 AM with a value of 45, the
     * order is requested for 12:15 PM.
     */
    int minPrepTimeMinutes = 0;
    /**
     * startCheckoutSuccess reads the rewards account from it to tell the success screen whether
     * the customer is enrolled.
     */
    private SessionRepository rewardsHelper;
    /**
     * Written by routePaymentMethod before any payment path starts. The payment-init and success
     * methods dereference it, so they can only run after a checkout has succeeded.
     */
    private CheckoutResponse checkoutResponse;
    /**
     * Used only by initCreditCallPayment, to show a compatibility dialog on devices without TLS
     * 1.2.
     */
    private DeviceCompatibilityHelper creditCallHelper;
    /**
     * Opened in onCreate and closed in onDestroy. showCartReorderDialog passes it to
     * BusinessCacheHelper to resolve the cart items that are out of stock.
     */
    private Realm realm;
    private FirebaseAnalytics firebaseAnalytics;
    private AppEventsLogger facebookLogger;
    /**
     * Static, so it is shared by every instance of this activity. Each setupPayPalOption call
     * overwrites it before the configuration is handed to PayPalService.
     */
    private static PayPalConfiguration payPalConfig;
    private PaymentComponent component;
    /**
     * Each Rx subscription is added here from its observer's onSubscribe. Disposing them in
     * onDestroy stops replies from being delivered to an activity that is gone.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Declared as CheckoutDeliveryFragment, but for pickup and dine-in it holds a
     * PickupNotesFragment or a DineInNotesFragment. The validator and the request builder read
     * every form value through this one field.
     */
    CheckoutDeliveryFragment orderForm;
    public ViewPager viewPager;
    /**
     * The text format of the picked order time, for example "... 02:30 PM". hh is a 12-hour field,
     * so the a marker is what separates morning from afternoon.
     */
    private static String dateTimeFormat = "yyyy-MM-dd hh:mm a";
    /**
     * The Z is a quoted literal, not a zone pattern, so both formatting and parsing with this
     * pattern use the device's default time zone.
     */
    private static String apiDateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Tab 0 is always the collection-method form. Tab 1, the summary, exists only when the bill
     * summary is not disabled.
     */
    private void showFirstTab() {
        viewPager.setCurrentItem(0);
    }

    private void showSecondTab() {
        viewPager.setCurrentItem(1);
    }

    /**
     * Shows either the confirm button or the progress area, never both. showProgress does the
     * reverse.
     */
    private void showConfirmButton() {
        confirmButton.setVisibility(View.VISIBLE);
        progressArea.setVisibility(View.GONE);
    }

    private void showProgress() {
        confirmButton.setVisibility(View.GONE);
        progressArea.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the message from two string resources. The second part, which carries the first
     * contact number, is appended only when business info is available, and it needs at least one
     * number in getContactNumbers. The Done button goes to FinishAffinityClickListener with this
     * activity and the dialog.
     */
    private void showPaymentExpiredDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.common_message_dialog_box, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        TextView message = (TextView)dialogView.findViewById(R.id.commonDialogMessegeText);
        LinearLayout headerArea = (LinearLayout) dialogView.findViewById(R.id.dialogBoxHeader);
        Button conFirmBtn = (Button) dialogView.findViewById(R.id.dialogBoxDoneBtn);

        headerArea.setVisibility(View.GONE);

        // The app name fills the placeholder in the first sentence of the message.
        String messageContent = String.format(activity.getString(R.string.checkout_scree_screen_error_monthly_transaction_expired_1),
                activity.getString(R.string.app_name));

        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(activity);

        if (businessInfo != null) {
            messageContent += String.format(activity.getString(R.string.checkout_scree_screen_error_monthly_transaction_expired_2),
                    businessInfo.getContactNumbers().get(0));
        }

        message.setText(messageContent);
        // The dialog header is hidden above, so the message text and this button are the whole
        // dialog.
        conFirmBtn.setOnClickListener(new FinishAffinityClickListener(this,dialog));
        dialog.show();
    }

    /**
     * Opens the tip dialog on the summary fragment. The preselected row is the index of the
     * store's auto-apply percentage when that value is one of the suggested percentages, and 0
     * otherwise.
     */
    final void showTipDialog() {
        List<Double> tipPercentages = BusinessHelper.StoreFrontConfigs.getSuggestedTipPercentages(activity.getApplicationContext());
        int selectedTipPoistion = 0;

        // Example: with suggestions 10.0, 15.0 and 20.0 and an auto-apply value of 15, the index
        // becomes 1. With 12, the position stays 0.
        if (BusinessHelper.StoreFrontConfigs.getAutoApplyTipPercentages(activity.getApplicationContext()).isPresent()) {
            Integer autoApplyPercentage = BusinessHelper.StoreFrontConfigs.getAutoApplyTipPercentages(activity.getApplicationContext()).get();

            // The Integer is widened to a Double before the lookup, because the list holds Doubles
            // and an Integer 15 is not equal to a Double 15.0.
            if (tipPercentages.contains(Double.valueOf(autoApplyPercentage.doubleValue()))) {
                selectedTipPoistion = tipPercentages.indexOf(Double.valueOf(autoApplyPercentage.doubleValue()));
            }
        }

        // The nulls and the final this are passed in TipHelper's positional order; only the
        // summary fragment and the preselected position carry data here.
        TipHelper tipHelper = new TipHelper(
                activity, activity.getApplicationContext(), null,
                checkoutData, null, null, null, selectedTipPoistion,this);

        tipHelper.setCashOnCollect(true);
        tipHelper.showTipDialog();
    }

    /**
     * Clears the whole task for this affinity and then opens MainActivity, so Back from the main
     * screen does not return to checkout.
     */
    final void restartToMain() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.finishAffinity();
        activity.startActivity(intent);
    }

    /**
     * Creates a new SimpleDateFormat on each call, since those objects keep internal state. Any
     * formatting failure is logged and null is returned.
     */
    private String formatDate(Date date, String pattern){
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            return df.format(date);
        } catch (Exception ex) {
            Log.e("CheckoutActivity", "Error in formatting date");
            return null;
        }
    }

    /**
     * The form fragment reads its collection method from this arguments bundle. onCreate calls
     * this before the fragment is handed to the pager adapter.
     */
    private void attachCollectionMethod(Fragment orderForm) {
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_COLLECTION_METHOD_INTENT", this.getCollectionMethod());
        orderForm.setArguments(bundle);
    }

    /**
     * The order of addFragment calls decides the tab index. With the bill summary disabled, only
     * the form tab exists, and continueCheckout submits directly instead of calling showSecondTab.
     */
    private void setupViewPager(ViewPager viewPager, String additionalNotesTitle) {
        FragmentTitleAdapter adapter = new FragmentTitleAdapter(this.getSupportFragmentManager());
        adapter.addFragment(this.orderForm, additionalNotesTitle);
        // Same config check as in continueCheckout. The two must agree, or the button flow would
        // point at a tab that does not exist.
        if(!BusinessHelper.StoreFrontConfigs.isBillSummaryDisabled(this.activity.getApplicationContext())) {
            adapter.addFragment(this.checkoutData, this.getString(R.string.checkout_screen_order_summary_main_title));
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Turns a purchase error code into a dialog. Example: "PUR-E-1006" matches its hash case,
     * passes the equals check and gives index 1. Any code not listed keeps -1 and shows nothing,
     * so the only feedback is the confirm button that CheckoutSubscriber has already restored.
     */
    private void handlePurchaseError(ErrorWithDetails error, CheckoutRequest request) {
        String code = error.getCode();
        int errorIndex = -1;
        // A switch on hashCode followed by equals does the same as a string switch. The equals
        // check is needed because different strings can share a hash.
        switch (code.hashCode()) {
            case -1667988534: {
                if (code.equals("PUR-E-1003")) {
                    errorIndex = 0;
                }
            }
            break;
            case -1667988531: {
                if (code.equals("PUR-E-1006")) {
                    errorIndex = 1;
                }
            }
            break;
            case -1667988505: {
                if (code.equals("PUR-E-1011")) {
                    errorIndex = 2;
                }
            }
        }
        // PUR-E-1011 shows the throttling dialog. PUR-E-1006 shows the stock reorder dialog when
        // the error has details. PUR-E-1003 shows the expired-payment dialog.
        switch (errorIndex) {
            case 2: {
                this.showOrderThrottledDialog();
                break;
            }
            case 1: {
                if (error.getDetails().size() > 0) {
                    this.showCartReorderDialog(error.getDetails(), request);
                }
                break;
            }
            case 0: {
                this.showPaymentExpiredDialog();
            }
        }
    }

    /**
     * Shown for the throttling error code. The only action is to dismiss, which leaves the user on
     * the checkout screen to try another time.
     */
    public void showOrderThrottledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.common_message_dialog_box, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        TextView message = (TextView)dialogView.findViewById(R.id.commonDialogMessegeText);
        LinearLayout headerArea = (LinearLayout) dialogView.findViewById(R.id.dialogBoxHeader);
        Button conFirmBtn = (Button) dialogView.findViewById(R.id.dialogBoxDoneBtn);
        conFirmBtn.setText(R.string.purchase_disabled_alert_ok_button_label);

        headerArea.setVisibility(View.GONE);


        message.setText(activity.getApplicationContext().getString(R.string.order_throttling_slot_full_error_message));

        conFirmBtn.setOnClickListener((v) -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Re-sends an existing request after replacing its purchases with the current cart items,
     * unlike buildAndSubmitCheckout, which builds a new request. It does not switch to the
     * progress area itself.
     */
    void submitCheckout(CheckoutRequest request)  {
        // The cart may have changed since the request was built, for example after out-of-stock
        // items were removed, so the purchase list is rebuilt before sending.
        request.setPurchases(CartHelper.getUpdatedCheckoutItems(activity));
        checkoutService.checkout(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CheckoutSubscriber(request));
    }

    /**
     * Keeps the request it was created for, so a stock error can offer the reorder dialog and
     * submit that same request again.
     */
    private final class CheckoutSubscriber implements io.reactivex.SingleObserver<CheckoutResponse> {
        private final CheckoutRequest request;

        private CheckoutSubscriber(CheckoutRequest request) {
            this.request = request;
        }

        /**
         * Runs on the main thread because of observeOn, so routing may open activities and change
         * views directly.
         */
        @Override
        public void onSuccess(CheckoutResponse response) {
            routePaymentMethod(response);
        }

        /**
         * Handles network, server and purchase errors alike: the stack trace is logged, then the
         * generic or purchase-specific error path runs.
         */
        @Override
        public void onError(Throwable e) {
            Log.e("CheckoutActivity", "An error occured while doing checkout", e);
            // The button comes back before any error dialog opens, so the user can retry once the
            // dialog closes.
            restoreConfirmButton();
            handleCheckoutError(e, request);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            compositeDisposable.add(d);
        }
    }

    /**
     * Observes the init call made by initJalrivikPgwPayment. On success it opens the Jalrivik PGW
     * completion screen with the returned payment URL.
     */
    private final class AprivaInitSubscriber implements io.reactivex.SingleObserver<AprivaInitResponse> {

        /**
         * The confirm button is restored before the next activity starts, so it is in place if the
         * user comes back from the payment window.
         */
        @Override
        public void onSuccess(AprivaInitResponse response) {
            showConfirmButton();
            startJalrivikPgwCompletion(response);
        }

        /**
         * Errors that are not AppException are wrapped with AppException.internalError, so
         * handleResult always receives one type.
         */
        @Override
        public void onError(Throwable e) {
            Log.e("CheckoutActivity", "An error occurred while initializing payment", e);
            showConfirmButton();
            if (e instanceof AppException) {
                handleResult((AppException) e);
            } else {
                handleResult(AppException.internalError(e, getApplicationContext()));
            }
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            compositeDisposable.add(d);
        }
    }

    /**
     * Opens the PayCorp payment completion screen with the transaction id, the amount as a string,
     * the order number and the payment window URL. Delivery estimates and pickup subtype
     * instructions are added when they apply.
     */
    private void startPayCorpPaymentWindow(PayCorpPaymentInitializeResponse payCorpPaymentInitializeResponse){
        Intent paycorpCompletionIntent = new Intent(this, PayCorpPaymentCompleteActivity.class);
        // These values come from the stored checkout response, which routePaymentMethod sets
        // before initPayCorpPayment runs.
        paycorpCompletionIntent.putExtra("ORDER_TRX_ID_INTENT", this.getCheckoutResponse().getTransactionId());
        paycorpCompletionIntent.putExtra("ORDER_AMOUNT_INTENT", String.valueOf(this.getCheckoutResponse().getTotalAmount()));
        paycorpCompletionIntent.putExtra("ORDER_NUMBER_INTENT", this.getCheckoutResponse().getOrderNumber());
        paycorpCompletionIntent.putExtra("PAY_CORP_PAYMENT_WINDOW_URL", payCorpPaymentInitializeResponse.getPaymentUrl());
        // The estimate is added whenever gateway info exists. The tracking URL is added only when
        // it is not blank after trimming, so a value of "  " is left out.
        if(checkoutData.getDeliveryGatewayInfo() != null){
            paycorpCompletionIntent.putExtra("ESTIMATED_DELIVERY_TIME", checkoutData.getDeliveryGatewayInfo().getDeliveryEstimatedTime());
            if(checkoutData.getDeliveryGatewayInfo().getTrackingUrl() != null && !checkoutData.getDeliveryGatewayInfo().getTrackingUrl().trim().equals("")){
                paycorpCompletionIntent.putExtra("DELIVERY_TRACKING_URL", checkoutData.getDeliveryGatewayInfo().getTrackingUrl());
            }
        }

        // Message maps are keyed by language code. English gives "en", and every other language
        // name gives "es".
        String languageName;

        if (ContextHelper.getLanguageName(CheckoutActivity2.this.activity).equalsIgnoreCase("English")) {
            languageName = "en";
        } else {
            languageName = "es";
        }

        // Skips the lookup when the subtype is null, a single space or NONE; in those cases the
        // completion screen gets no pickup instructions.
        if (this.getPickupMethodSubtype() != null && (!this.getPickupMethodSubtype().equalsIgnoreCase(" ") && !this.getPickupMethodSubtype().equalsIgnoreCase(PickupOption.NONE.toString()))) {
            // The array is kept in an AtomicReference so the lambda below can replace it, since a
            // lambda may only capture effectively final variables. It starts empty, so the length
            // checks also work when no matching config exists.
            AtomicReference<AtomicReferenceArray<PickupMethodSubType>> supportedPickMethodSubTypes = new AtomicReference<>(new AtomicReferenceArray<PickupMethodSubType>(new PickupMethodSubType[0]));
            int position;

            if (this.businessInfo.getStoreFrontConfigurations().getConfigs() != null) {
                // If several configs have this name, the last one parsed wins, because each match
                // replaces the array.
                this.businessInfo.getStoreFrontConfigurations().getConfigs().forEach((config) -> {
                    if (config != null && config.getName().equalsIgnoreCase("PickUp.CollectionMethodSubTypes.Supported")) {
                        Gson gson = new Gson();
                        supportedPickMethodSubTypes.set(new AtomicReferenceArray<PickupMethodSubType>(gson.fromJson(config.getValue(), PickupMethodSubType[].class)));
                    }

                });
                // Only subtypes whose type is not NONE, that match the selected subtype ignoring
                // case, and that are enabled for order-ahead contribute instructions.
                if (((AtomicReferenceArray)supportedPickMethodSubTypes.get()).length() > 0) {

                    for(position = 0; position < ((AtomicReferenceArray)supportedPickMethodSubTypes.get()).length(); position++){
                        int i = position;

                        // The match is case-insensitive, so a selected "curbside" matches a
                        // configured "CURBSIDE".
                        if (!((PickupMethodSubType)((AtomicReferenceArray)supportedPickMethodSubTypes.get()).get(i)).getType().equalsIgnoreCase("NONE") && this.getPickupMethodSubtype().equalsIgnoreCase(((PickupMethodSubType)((AtomicReferenceArray)supportedPickMethodSubTypes.get()).get(i)).getType()) && ((PickupMethodSubType)((AtomicReferenceArray)supportedPickMethodSubTypes.get()).get(i)).getAvailability().isEnabledForOrderAhead()) {
                            Iterator messageIterator = ((PickupMethodSubType)((AtomicReferenceArray)supportedPickMethodSubTypes.get()).get(i)).getData().getMessages().entrySet().iterator();

                            while(messageIterator.hasNext()) {
                                Map.Entry<String, PickupMethodSubType.MessageData> entry = (Map.Entry)messageIterator.next();
                                // An entry is used only if its key equals the language code and
                                // its instructions are not blank. A later matching entry
                                // overwrites the extras set by an earlier one.
                                if (entry.getKey().equalsIgnoreCase(languageName) && !entry.getValue().getPostCheckoutInstructions().trim().equals("")) {
                                    // The title is optional. When present, " Instructions" is
                                    // appended, so "Curbside" becomes "Curbside Instructions".
                                    if (!entry.getValue().getTitle().trim().equals("")) {
                                        paycorpCompletionIntent.putExtra("PICKUP_POST_CHECKOUT_SUCCESS_TITLE", entry.getValue().getTitle() + " Instructions");
                                    }


                                    paycorpCompletionIntent.putExtra("PICKUP_POST_CHECKOUT_SUCCESS_INTENT", entry.getValue().getPostCheckoutInstructions());
                                }
                            }
                        }
                    }
                }
            }
        }

        this.startActivity(paycorpCompletionIntent);
    }

    /**
     * A duration of 0 equals Snackbar.LENGTH_LONG.
     */
    private void showSnackbar(String message, View view){
        Snackbar.make(view, String.format(message), 0).show();
    }

    /**
     * Used for errors from payment init. Non-AppException errors are wrapped with internalError so
     * handleResult has a single type to show.
     */
    private void handleError(Throwable e) {
        AppException error;
        if (e instanceof AppException) {
            error = (AppException) e;
        } else {
            error = AppException.internalError(e, getApplicationContext());
        }

        handleResult(error);
    }

    /**
     * Purchase errors that carry details take their own path and return early. They never reach
     * handleResult, even when their code shows no dialog.
     */
    private void handleCheckoutError(Throwable e, CheckoutRequest request) {
        // This check comes before the AppException check, so an ErrorWithDetails is always treated
        // as a purchase error.
        if (e instanceof ErrorWithDetails) {
            handlePurchaseError((ErrorWithDetails) e, request);
            return;
        }


        AppException error;
        if (e instanceof AppException) {
            error = (AppException) e;
        } else {
            error = AppException.internalError(e, getApplicationContext());
        }

        handleResult(error);
    }

    /**
     * Lists the cart items named in the stock errors and offers choices based on whether any other
     * items would remain. The proceed listener receives both the affected items and the original
     * request, so it can go on with what is left of the order.
     */
    private void showCartReorderDialog(List<ErrorMessage> purchaseErrors, CheckoutRequest request){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.cart_reorder_dialog, null);
        builder.setView(dialogView);

        RecyclerView itemList = (RecyclerView) dialogView.findViewById(R.id.cartReorderItems);
        Button proceedBtn = (Button) dialogView.findViewById(R.id.proceedButton);
        ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.dialogCloseBtn);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.cancelButton);
        Button gotItBtn = (Button) dialogView.findViewById(R.id.gotItBtn);
        LinearLayout multipleHandleArea = (LinearLayout) dialogView.findViewById(R.id.multipleHandleArea);
        LinearLayout singleHandleArea = (LinearLayout) dialogView.findViewById(R.id.fullCompleteBtnArea);
        TextView header = (TextView) dialogView.findViewById(R.id.dialogTitle);
        TextView note =(TextView) dialogView.findViewById(R.id.noteContent);

        itemList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // CartStockHelper uses the Realm-backed business cache to turn each error message into a
        // cart stock row for the adapter.
        BusinessCacheHelper cacheHelper = new BusinessCacheHelper(realm);
        CartStockHelper cartStockHelper = new CartStockHelper(cacheHelper);
        // The size of this list decides which button area is shown below.
        List<CartStockItem> cartStockItems = cartStockHelper.getCartStockItems(activity, purchaseErrors);
        CartStockAdapter adapter = new CartStockAdapter(cartStockItems, activity);
        header.setText(activity.getString(R.string.card_re_order_dialog_stock_title_header));
        header.setTextSize(15);
        itemList.setAdapter(adapter);
        note.setText(R.string.card_re_order_dialog_stock_note);

        final AlertDialog dialog = builder.create();
        // Example: 3 cart items with 1 out of stock gives 2, so proceed and cancel are shown. With
        // 1 item and 1 out of stock the result is 0, and only the "got it" button appears. Bundled
        // items are not counted here.
        if((CartHelper.getItems(activity).size() - cartStockItems.size()) > 0){
            multipleHandleArea.setVisibility(View.VISIBLE);
            singleHandleArea.setVisibility(View.GONE);
        } else {
            multipleHandleArea.setVisibility(View.GONE);
            singleHandleArea.setVisibility(View.VISIBLE);
        }

        // Each button has its own listener class. Close only dismisses, and cancel, proceed and
        // got-it receive the dialog so they can close it after acting.
        cancelBtn.setOnClickListener(new PaymentDismissClickListener(this, dialog));
        proceedBtn.setOnClickListener(new CheckoutConfirmClickListener(this, cartStockItems,dialog, request));
        gotItBtn.setOnClickListener(new CheckoutCancelClickListener(this, cartStockItems,dialog));
        closeBtn.setOnClickListener(new DismissOnlyClickListener(this,dialog));
        dialog.show();
    }

    /**
     * Adds the promo reservation id only when the summary's promo code is non-empty and equals,
     * case-sensitively, the code of the saved promo item. A code typed after the reservation was
     * saved is sent without an id.
     */
    private void attachPromoReservation(CheckoutRequest orderRequest) {
        String promoCodeValue= checkoutData.getPromoCode();
        PromoCodeSaveItem promoCodeSaveItem = ContextHelper.getPromoCodeItem(this);

        // All four conditions must hold. A missing saved item or a different code leaves the
        // reservation id unset.
        if (promoCodeValue != null && !promoCodeValue.equals("") && promoCodeSaveItem != null && promoCodeSaveItem.getPromoCode().equals(promoCodeValue)) {
                orderRequest.setPromoReservationId(promoCodeSaveItem.getPromoReservationId());
        }
    }

    /**
     * The response is stored first, because the payment start methods and the success screen read
     * it back through getCheckoutResponse. Only cash on collect, PayCorp and Jalrivik PGW
     * continue. Every other method, including an empty string from mapPaymentMethod, ends as a
     * declined payment.
     */
    private void routePaymentMethod(CheckoutResponse response) {
        this.setCheckoutResponse(response);
        if (this.getPaymentMethod().equals(PaymentMethod.CASH_ON_COLLECT.toString())) {
            if (BusinessHelper.isGoogleAnalyticsEnabled(activity)) {
                Bundle params = new Bundle();
                params.putLong(FirebaseAnalytics.Param.CHECKOUT_STEP, 2);
                params.putString(FirebaseAnalytics.Param.CHECKOUT_OPTION, PaymentMethod.CASH_ON_COLLECT.name());
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SET_CHECKOUT_OPTION, params);
            }

            startCheckoutSuccess();
        } else if (this.getPaymentMethod().equals(PaymentMethod.PAY_WITH_PAY_CORP.toString())){
            if (BusinessHelper.isGoogleAnalyticsEnabled(activity)) {
                Bundle params = new Bundle();
                params.putLong(FirebaseAnalytics.Param.CHECKOUT_STEP, 2);
                params.putString(FirebaseAnalytics.Param.CHECKOUT_OPTION, PaymentMethod.PAY_WITH_PAY_CORP.name());
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SET_CHECKOUT_OPTION, params);
            }

            this.initPayCorpPayment();
        }
        else if(this.getPaymentMethod().equals(PaymentMethod.PAY_WITH_JALRIVIK_PGW.toString())){
            if (BusinessHelper.isGoogleAnalyticsEnabled(activity)) {
                Bundle params = new Bundle();
                params.putLong(FirebaseAnalytics.Param.CHECKOUT_STEP, 2);
                params.putString(FirebaseAnalytics.Param.CHECKOUT_OPTION, PaymentMethod.PAY_WITH_JALRIVIK_PGW.name());
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SET_CHECKOUT_OPTION, params);
            }

            this.initJalrivikPgwPayment();
        } else {
            //Not supported payment method
            restoreConfirmButton();
            handleResult(CheckoutErrors.paymentDeclinedError(getApplicationContext()));
        }
    }

    /**
     * Removes each listed item by product id and variant id. Passing null as the last argument
     * leaves that choice to CartHelper.
     */
    private void removeCartStockItems(List<CartStockItem> notActiveCartStockItems) {
        for (CartStockItem notActiveItem: notActiveCartStockItems) {
            CartHelper.removeItem(activity, notActiveItem.getProductId(), notActiveItem.getVariantId(), null);
        }
    }

    /**
     * The summary fragment's getRewardsAmount value is sent as the tip after narrowing it to
     * float. The Double is unboxed here, so it must not be null.
     */
    private void attachTipAmount(CheckoutRequest orderRequest) {
        Double tipAmount = this.checkoutData.getRewardsAmount();
        orderRequest.setTipAmount(tipAmount.floatValue());
    }

    /**
     * Logs an initiated-checkout app event whose value is the response's total amount. The content
     * is JSON built from the cart lines.
     */
    private void logFacebookCheckout(CheckoutResponse checkoutResponse) {
        List<CartSingleItem> items = CartHelper.getItems(this);

        // Each line's unit price is the variant price plus every add-on price. A 5.00 variant with
        // add-ons of 0.50 and 1.00 is logged at 6.50, with the quantity as a separate field.
        List<FacebookProductItem> facebookProductItems = Stream.of(items)
                .map(cartItem -> {
                    double price = cartItem.getVariant().getPrice();

                    for (CartItemAddon info : cartItem.getAddons()) {
                        price += info.getPrice();
                    }

                    return new FacebookProductItem(
                            cartItem.getProductId(),
                            cartItem.getQuantity(),
                            price
                    );
                }).toList();

        // The per-line list is serialized to JSON because the event parameter only takes strings.
        String json = JsonSerializer2.toJson(facebookProductItems);
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product_group");
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, json);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, this.businessInfo.getCurrency().getCode());
        // This counts cart lines, not units: two lines with quantities 3 and 1 report "2".
        params.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, String.valueOf(items.size()));

        Log.d("CheckoutActivity", String.format("Logging checkout complete facebook event %s", params));
        // The first argument is the event name and the second is the value to sum.
        facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, checkoutResponse.getTotalAmount(), params);
    }

    /**
     * Parses picker text with dateTimeFormat and writes it out in AppProperties.poDateTimeFormat.
     * Both formats use the default locale, so the AM/PM marker must be written in that locale's
     * text.
     */
    @SuppressLint("LongLogTag")
    private String reformatOrderDate(String storedDate){
        SimpleDateFormat sdftFormat = new SimpleDateFormat(AppProperties.poDateTimeFormat);
        SimpleDateFormat format = new SimpleDateFormat(dateTimeFormat);
        String reformattedDate = "";
        try {
            Date orderDate = format.parse(storedDate);
            reformattedDate = sdftFormat.format(orderDate);
        } catch (ParseException e) {
            Log.d("PurchaseHistoryListAdapter" ,"Error Occurred while converting date");
        }
        return reformattedDate;
    }

    /**
     * Puts the screen back in its retryable state after a failed checkout or an unsupported
     * payment method.
     */
    private void restoreConfirmButton() {
        confirmButton.setVisibility(View.VISIBLE);
        progressArea.setVisibility(View.GONE);
    }

    /**
     * Adds the minutes to the current time and formats the result. The single h gives "9:05 AM",
     * which reformatOrderDate still parses with its hh pattern.
     */
    public String getTimeAfterMinutes(int minutes){
        String currentTimeString = "";
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, minutes);
        currentTimeString = formatDate(cal.getTime(), "yyyy-MM-dd h:mm a");
        return currentTimeString;
    }

    /**
     * Marks the failing form view with an inline error and shows a matching snackbar. SUCCESS and
     * UNSUPPORTED fall to the default case, which shows nothing.
     */
    protected void showValidationError(View view, CheckoutValidationResult result) {
        // Switches to the form tab first, so the view that gets the error is on screen.
        this.showFirstTab();
        int messageResId;
        switch (result) {
            case ORDER_PICKING_CUSTOMER_NOT_SET: {
                this.orderForm.getCollectorNameView().setError(this.activity.getString(R.string.checkout_enter_order_picker_name_message));
                messageResId = R.string.checkout_delivery_option_message;
                break;
            }
            case DELIVERY_LOCATION_NOT_SET: {
                this.orderForm.getDeliveryLocationView().setError(this.activity.getString(R.string.checkout_empty_delivery_location_message));
                messageResId = R.string.checkout_delivery_locations_not_completed_message;
                break;
            }
            case DELIVERY_QUOTATION_NOT_SET: {
                this.orderForm.getShippingMethodView().setError(this.activity.getString(R.string.checkout_click_to_select_shipping_quotation_message));
                messageResId = R.string.checkout_empty_shipping_quotation_message;
                break;
            }
            case PICKUP_TIME_NOT_SET: {
                this.orderForm.getOrderReadyTimeView().setError(this.activity.getString(R.string.checkout_click_to_choose_time_message));
                messageResId = R.string.checkout_pickup_node_not_completed_message;
                break;
            }
            // The inline error is the same as for PICKUP_TIME_NOT_SET. The snackbar tells the user
            // delivery is unavailable when delivery time is disabled, and otherwise that the form
            // is incomplete.
            case ORDER_READY_TIME_NOT_SET: {
                this.orderForm.getOrderReadyTimeView().setError(this.activity.getString(R.string.checkout_click_to_choose_time_message));
                if(BusinessHelper.isDeliveryTimeDisabled(getApplicationContext())){
                    messageResId = R.string.checkout_delivery_not_avialable;
                } else {
                    messageResId = R.string.checkout_delivery_node_not_completed_message;
                }

                break;
            }
            case PICKUP_TIME_PASSED: {
                this.orderForm.getOrderReadyTimeView().setError(this.activity.getString(R.string.checkout_click_to_update_time_message));
                messageResId = R.string.checkout_pickup_time_error_message;
                break;
            }
            case DELIVERY_TIME_PASSED: {
                this.orderForm.getOrderReadyTimeView().setError(this.activity.getString(R.string.checkout_click_to_update_time_message));
                messageResId = R.string.checkout_delivery_time_error_message;
                break;
            }
            case SHOP_CLOSED_AT_PICKUP_TIME: {
                messageResId = R.string.business_closed_notification;
                break;
            }
            // The lists were filled by the hasEmptyRequiredFields call made during this
            // validation, so only the fields that are blank now get errors.
            case REQUIRED_NOTES_EMPTY: {
                if (this.emptyTextViews != null) {
                    for (TextView textView : this.emptyTextViews) {
                        textView.setError(this.activity.getString(R.string.checkout_click_to_add_required_fields_message));
                    }
                }
                if (this.emptyEditTexts != null) {
                    for (EditText editText : this.emptyEditTexts) {
                        editText.setError(this.activity.getString(R.string.checkout_click_to_add_required_fields_message));
                    }
                }
                messageResId = R.string.checkout_click_to_add_required_fields_toast_message;
                break;
            }
            case DELIVERY_ADDRESS_NOT_SUPPORTED: {
                messageResId = R.string.checkout_delivery_address_supported;
                break;
            }
            // Results without a case return before the snackbar line, so messageResId is always
            // set when it is read.
            default: {
                return;
            }
        }

        this.showSnackbar(this.activity.getString(messageResId), view);
    }

    /**
     * Without a PayPal client id the button is hidden. Otherwise PayPalService is started with a
     * fresh configuration, and the button's listener gets the dialog. onDestroy stops the service.
     */
    protected void setupPayPalOption(LinearLayout payWithPaypalBtn, String paypalClientId, AlertDialog dialog) {
        if (paypalClientId != null) {
            String storeName = ContextHelper.getPaypalUsername(this.activity);

            String paypalEnvironment;
            // The business flag chooses the PayPal live or sandbox environment.
            if (this.businessInfo.isPaypalLiveApp()) {
                paypalEnvironment = "live";
            } else {
                paypalEnvironment = "sandbox";
            }

            Log.d("CheckoutActivity", "Paypal Environment : " + paypalEnvironment);
            // The client id comes from businessInfo, which is also where onCheckoutSubmit gets the
            // parameter. Card entry and remembering the user are both turned off.
            PayPalConfiguration paConfig = new PayPalConfiguration();
            paConfig.environment(paypalEnvironment);
            paConfig.clientId(this.businessInfo.getPaypalClientId());
            paConfig.merchantName(storeName);
            paConfig.acceptCreditCards(false);
            paConfig.rememberUser(false);

            // Stored in the static field and also passed as the service's configuration extra.
            payPalConfig = paConfig;
            Intent intent = new Intent(this, PayPalService.class);
            intent.putExtra("com.paypal.android.sdk.paypalConfiguration", payPalConfig);
            this.startService(intent);
            PayWithPaypalClickListener clickListener = new PayWithPaypalClickListener(this, dialog);
            payWithPaypalBtn.setOnClickListener(clickListener);
        } else {
            payWithPaypalBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the cash button only when cash on collect is enabled, and hides it otherwise.
     * onCheckoutSubmit may later hide it or relabel it for delivery.
     */
    protected void setupCashOption(LinearLayout cashOnCollectBtn, boolean isCashOnCollectEnabled, AlertDialog dialog) {
        if (isCashOnCollectEnabled) {
            CashOnCollectClickListener clickListener = new CashOnCollectClickListener(this, dialog);
            cashOnCollectBtn.setOnClickListener(clickListener);
        } else {
            cashOnCollectBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the delivery form's request straight to the summary fragment.
     */
    @Override
    public void onDeliveryInfoRequested(DeliveryInfoRequest deliveryInfo) {
        this.checkoutData.updateDeliveryInfo(deliveryInfo);
    }

    /**
     * Opens the Jalrivik PGW completion screen with the transaction id, the amount as a string and
     * the payment URL. Optional delivery and pickup-instruction extras are added under the same
     * rules as in startPayCorpPaymentWindow. No order number extra is sent here.
     */
    public void startJalrivikPgwCompletion(AprivaInitResponse initResponse) {
        Intent aprivaPaymentCompletionIntent = new Intent(this, JalrivikPgwPaymentCompleteActivity.class);
        // The amount is passed as the string form of the double total, for example "12.5".
        aprivaPaymentCompletionIntent.putExtra("ORDER_TRX_ID_INTENT", this.getCheckoutResponse().getTransactionId());
        aprivaPaymentCompletionIntent.putExtra("ORDER_AMOUNT_INTENT", String.valueOf(this.getCheckoutResponse().getTotalAmount()));
        aprivaPaymentCompletionIntent.putExtra("JALRIVIK_PGW_PAYMENT_WINDOW_URL", initResponse.getPaymentUrl());

        if (this.checkoutData.getDeliveryGatewayInfo() != null) {
            aprivaPaymentCompletionIntent.putExtra("ESTIMATED_DELIVERY_TIME", this.checkoutData.getDeliveryGatewayInfo().getDeliveryEstimatedTime());
            if (this.checkoutData.getDeliveryGatewayInfo().getTrackingUrl() != null && !this.checkoutData.getDeliveryGatewayInfo().getTrackingUrl().trim().equals("")) {
                aprivaPaymentCompletionIntent.putExtra("DELIVERY_TRACKING_URL", this.checkoutData.getDeliveryGatewayInfo().getTrackingUrl());
            }
        }

        String languageName;

        if (ContextHelper.getLanguageName(this.activity).equalsIgnoreCase("English")) {
            languageName = "en";
        } else {
            languageName = "es";
        }

        // The subtype checks and the instruction lookup match startPayCorpPaymentWindow, including
        // the "en" versus "es" language key.
        if (this.getPickupMethodSubtype() != null && (!this.getPickupMethodSubtype().equalsIgnoreCase(" ") && !this.getPickupMethodSubtype().equalsIgnoreCase(PickupOption.NONE.toString()))){
            AtomicReference<AtomicReferenceArray<PickupMethodSubType>> supportedPickMethodSubTypes = new AtomicReference<AtomicReferenceArray<PickupMethodSubType>>(new AtomicReferenceArray<PickupMethodSubType>(new PickupMethodSubType[0]));
            if(this.businessInfo.getStoreFrontConfigurations().getConfigs() != null){

                // Stream.of is used here instead of List.forEach; the effect is the same, and the
                // last matching config wins.
                Stream.of(this.businessInfo.getStoreFrontConfigurations().getConfigs()).forEach(config -> {
                    if (config != null && config.getName().equalsIgnoreCase("PickUp.CollectionMethodSubTypes.Supported")) {
                        Gson gson = new Gson();
                        supportedPickMethodSubTypes.set(new AtomicReferenceArray<PickupMethodSubType>(gson.fromJson(config.getValue(), PickupMethodSubType[].class)));
                    }

                });
                if (((AtomicReferenceArray)supportedPickMethodSubTypes.get()).length() > 0) {

                    for(int position = 0; position < ((AtomicReferenceArray)supportedPickMethodSubTypes.get()).length(); ++position) {
                        int i = position;
                        if (!((PickupMethodSubType)((AtomicReferenceArray)supportedPickMethodSubTypes.get()).get(i)).getType().equalsIgnoreCase("NONE") && this.getPickupMethodSubtype().equalsIgnoreCase(((PickupMethodSubType)((AtomicReferenceArray)supportedPickMethodSubTypes.get()).get(i)).getType()) && ((PickupMethodSubType)((AtomicReferenceArray)supportedPickMethodSubTypes.get()).get(i)).getAvailability().isEnabledForOrderAhead()) {
                            Iterator messageIterator = ((PickupMethodSubType)((AtomicReferenceArray)supportedPickMethodSubTypes.get()).get(i)).getData().getMessages().entrySet().iterator();

                            while(messageIterator.hasNext()) {
                                Map.Entry<String, PickupMethodSubType.MessageData> entry = (Map.Entry)messageIterator.next();
                                if (entry.getKey().equalsIgnoreCase(languageName) && !entry.getValue().getPostCheckoutInstructions().trim().equals("")) {
                                    if (!entry.getValue().getTitle().trim().equals("")) {
                                        aprivaPaymentCompletionIntent.putExtra("PICKUP_POST_CHECKOUT_SUCCESS_TITLE", entry.getValue().getTitle() + " Instructions");
                                    }

                                    aprivaPaymentCompletionIntent.putExtra("PICKUP_POST_CHECKOUT_SUCCESS_INTENT", entry.getValue().getPostCheckoutInstructions());
                                }
                            }
                        }
                    }
                }
            }
        }

        this.startActivity(aprivaPaymentCompletionIntent);
    }

    /**
     * Set before any payment path starts, because those paths read the transaction id and amount
     * back from it.
     */
    public void setCheckoutResponse(CheckoutResponse response) {
        this.checkoutResponse = response;
    }

    /**
     * The string from the form becomes the summary's requested delivery time.
     */
    @Override
    public void onDeliveryAddressSelected(String status) {
        checkoutData.setRequestedDeliveryTime(status);
    }

    /**
     * Adds one selectable entry per payment provider, using the provider's id and the same dialog
     * header text for every entry. A null list adds nothing.
     */
    protected void populatePaymentMethods(List<PaymentProviders> payCorpProviders) {
        if(payCorpProviders != null){
            for(PaymentProviders provider : payCorpProviders){
                PaymentSelectionMethod paymentSelectionMethod = new PaymentSelectionMethod();
                paymentSelectionMethod.setId(provider.getPaymentProvider());
                paymentSelectionMethod.setHeader(getString(R.string.payment_method_dialog_box_pay_corp));
                paymentSelectionMethods.add(paymentSelectionMethod);
            }
        }
    }

    @Override
    public void onDeliveryTypeSelected(String deliveryScheduledType) {
        checkoutData.setScheduledType(deliveryScheduledType);
    }

    /**
     * First step of the two-step flow. If validation passes, the summary tab is shown (or the
     * order is submitted at once when there is no summary tab). Otherwise the error is shown on
     * the form.
     */
    public void continueCheckout(final View view) {
        // The summary fragment's submitCheckout runs before validation. Its effect is defined in
        // that fragment.
        checkoutData.submitCheckout();
        CheckoutValidationResult result = this.validator.validate();
        if (result.isSuccess()) {
            continueButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            // With the bill summary disabled there is no second tab, so onCheckoutSubmit runs
            // directly. It validates the form again before opening the payment choice.
            if(!BusinessHelper.StoreFrontConfigs.isBillSummaryDisabled(activity.getApplicationContext())){
                this.showSecondTab();
            } else {
                this.onCheckoutSubmit(view);
            }
        } else {
            this.showValidationError(view, result);
        }
    }

    /**
     * Builds a new CheckoutRequest from the cart, the form and the saved promo and rewards state,
     * switches to the progress area and posts the request. paymentMethod is the string sent to the
     * server. Routing later uses the paymentMethod field instead.
     */
    public void buildAndSubmitCheckout(String paymentMethod){
        String versionName = "";

        // If the package lookup fails, versionName stays an empty string and the order is still
        // sent.
        try {
            PackageInfo pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        List<CheckoutItem> items = new ArrayList<CheckoutItem>();
        List<CartSingleItem> singleItems = CartHelper.getItems(this);
        ArrayList<String> stampCardReservationIds = new ArrayList<String>();
        // Items redeemed from stamp cards are not sent as purchases. Only their reservation ids go
        // in the request, so the server treats them separately.
        for (CartSingleItem item : singleItems){
            // Each non-redeemed line becomes a CheckoutItem with its product, quantity, note,
            // variant SKU, line id and add-on SKUs.
            if (item.isRedeemedItem()) {
                stampCardReservationIds.add(item.getReservationId());
            } else {
                CheckoutItem checkoutItem = new CheckoutItem();
                checkoutItem.setProductId(item.getProductId());
                checkoutItem.setQuantity(item.getQuantity());
                checkoutItem.setNote(item.getNote());
                checkoutItem.setVariantId(item.getVariant().getTypeSku());

                List<String> addOnSubTypeIds = new ArrayList<String>();
                for (CartItemAddon info : item.getAddons()) {
                    // Add-ons named exactly "None" stand for no selection and are left out of the
                    // add-on id list.
                    if (!info.getName().equals("None")) {
                        addOnSubTypeIds.add(info.getAddonSku());
                    }
                }
                checkoutItem.setAddOnSubTypeIds(addOnSubTypeIds);
                checkoutItem.setLineItemId(item.getLineItemId());
                items.add(checkoutItem);

                // One Firebase checkout-progress event is logged per purchased line, each with a
                // one-item list and checkout step 1.
                if (BusinessHelper.isGoogleAnalyticsEnabled(activity)) {
                    Bundle itemBundle = new Bundle();
                    itemBundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getProductId());
                    itemBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getProductName());
                    itemBundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, item.getVariant().getTypeName());
                    itemBundle.putString(FirebaseAnalytics.Param.CURRENCY, businessInfo.getCurrency().getCode());
                    itemBundle.putLong(FirebaseAnalytics.Param.QUANTITY, item.getQuantity());

                    ArrayList<Bundle> itemBundles = new ArrayList<Bundle>();
                    itemBundles.add(itemBundle);

                    Bundle params = new Bundle();
                    params.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, itemBundles);
                    params.putLong(FirebaseAnalytics.Param.CHECKOUT_STEP, 1);

                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.CHECKOUT_PROGRESS, params);
                }
            }
        }

        CheckoutRequest orderRequest = new CheckoutRequest();
        List<CartBundledItem> cartBundledItems = CartHelper.getBundledItems(this.getApplicationContext());
        // Bundled cart items are converted with CheckoutBundledItem::from and sent in their own
        // list next to the single items.
        List<CheckoutBundledItem> bundledItems = Stream.of(cartBundledItems)
                .map(CheckoutBundledItem::from)
                .toList();

        // The current epoch milliseconds, as a decimal string, serve as the external transaction
        // id for this attempt.
        orderRequest.setExternalTransactionId(String.valueOf(System.currentTimeMillis()));
        orderRequest.setPurchases(items);
        orderRequest.setBundledPurchases(bundledItems);
        orderRequest.setAdditionalComments(this.orderForm.getAdditionalComments());
        orderRequest.setCollectionMethod(this.collectionMethod);
        orderRequest.setPaymentMethod(paymentMethod);
        orderRequest.setPickupMethodSubtype(this.pickupMethodSubtype);
        // The client label has the form "Android os - <release> running on <model>", sent together
        // with the app version name.
        orderRequest.setClient(new AppClient(String.format("Android os - %s running on %s", Build.VERSION.RELEASE , Build.MODEL), versionName));
        attachPromoReservation(orderRequest);
        attachTipAmount(orderRequest);
        RewardsRuleList reservedRewards = ContextHelper.getReservedRewards(this);

        // Each reserved rule becomes a RedeemableRewards: the rule id goes to rewardsId and the
        // rule description goes to thirdPartyExternalId. An empty rule list leaves the field
        // unset.
        if(reservedRewards != null && reservedRewards.getRules() != null){
            if(!reservedRewards.getRules().isEmpty()){
                List<RedeemableRewards> redeemableRewards = Stream.ofNullable(reservedRewards.getRules())
                        .map(rules -> {
                            RedeemableRewards reward = new RedeemableRewards();
                            reward.setRewardsId(rules.getId());
                            reward.setThirdPartyExternalId(rules.getDescription());
                            return reward;
                        }).collect(Collectors.toList());
                orderRequest.setRedeemableRewards(redeemableRewards);
            }
        }

        // This turns the picker text ("yyyy-MM-dd hh:mm a") into AppProperties.poDateTimeFormat.
        // It gives an empty string when the text cannot be parsed.
        String requestedDeliveryDate = this.reformatOrderDate(this.orderForm.getRequestedDeliveryTime());

        // Delivery gets a DeliveryInfoRequest. Pickup and dine-in both take the else branch and
        // get a PurchaseCollectionInfo.
        if (this.collectionMethod.equals(CollectionMethod.DELIVER.toString())) {
            DeliveryInfoRequest deliveryInfoRequest = new DeliveryInfoRequest();
            deliveryInfoRequest.setCollectorName(this.orderForm.getCollectorName());
            deliveryInfoRequest.setDeliveryAddress(this.orderForm.getDeliveryLocation());
            deliveryInfoRequest.setAcceptedDeliveryChargeQuotation(this.orderForm.getAcceptedQuotation());
            deliveryInfoRequest.setDeliveryArea(this.orderForm.getDeliveryAreaId());
            deliveryInfoRequest.setDeliveryScheduledType(this.orderForm.getDeliveryScheduledType());
            if(checkoutData.getDeliveryGatewayInfo() != null){
                deliveryInfoRequest.setDeliveryGatewayInfo(checkoutData.getDeliveryGatewayInfo());
            }

            // When delivery time is disabled the literal "-" is sent in place of the reformatted
            // time.
            String deliveryDate = requestedDeliveryDate;
            if (this.validator.isDeliveryTimeDisabled()) {
                deliveryDate = "-";
            }

            deliveryInfoRequest.setRequestedDeliveryTime(deliveryDate);
            orderRequest.setDeliveryInfo(deliveryInfoRequest);
        } else {
            // Only the collector name and the requested collection time are sent for pickup and
            // dine-in.
            PurchaseCollectionInfo collectionInfo = new PurchaseCollectionInfo();
            collectionInfo.setCollectorName(this.orderForm.getCollectorName());

            String orderDate = requestedDeliveryDate;
            // With the pickup picker disabled, the time is now plus minPrepTimeMinutes, which is
            // the same moment validatePickup checked against opening hours.
            if (this.validator.isPickupTimeDisabled()) {
                orderDate = this.reformatOrderDate(this.getTimeAfterMinutes(this.minPrepTimeMinutes));
            }

            collectionInfo.setRequestedCollectionTime(orderDate);
            orderRequest.setCollectionInfo(collectionInfo);
        }
        // The stamp card list is sent only when at least one redeemed item was found.
        if(stampCardReservationIds.size() > 0 ){
            orderRequest.setStampCardReservationIds(stampCardReservationIds);
        }
        // The dynamic field values come from the latest StringMapHolder event. The initial empty
        // map is sent when no event has arrived.
        if(this.dynamicFields != null){
            orderRequest.setDynamicFields(this.dynamicFields);
        }
        // The progress area stays until a reply comes. CheckoutSubscriber restores the button only
        // on error. On success, the payment init subscribers or an unsupported method restore it.
        this.showProgress();

        this.checkoutService
                .checkout(orderRequest)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CheckoutSubscriber(orderRequest));
    }

    /**
     * Turns a gateway id into a PaymentMethod string through PaymentGateway.fromId. Example: the
     * CREDIT_CALL gateway maps to PAY_WITH_WORLD_PAY.
     */
    protected String mapPaymentMethod(String gatewayId) {
        PaymentGateway gateway = PaymentGateway.fromId(gatewayId);
        PaymentMethod method;

        switch (gateway) {
            case PAYCORP:
                method = PaymentMethod.PAY_WITH_PAY_CORP;
                break;
            case APRIVA:
                method = PaymentMethod.PAY_WITH_APRIVA;
                break;
            case NMI:
                method = PaymentMethod.PAY_WITH_NMI;
                break;
            case TAP_CASS:
                method = PaymentMethod.PAY_WITH_CAS;
                break;
            case IPG_PAYMENT:
                method = PaymentMethod.PAY_WITH_IPG;
                break;
            case CREDIT_CALL:
                method = PaymentMethod.PAY_WITH_WORLD_PAY;
                break;
            case JALRIVIK_PGW:
                method = PaymentMethod.PAY_WITH_JALRIVIK_PGW;
                break;
            // Gateways without a case return an empty string, which routePaymentMethod sends to
            // its unsupported branch.
            default:
                return "";
        }

        return method.toString();
    }

    public void setCollectionMethod(String inCollectionMethod) {
        this.collectionMethod = inCollectionMethod;
    }

    public void setPaymentMethod(String inPaymentMethod) {
        this.paymentMethod = inPaymentMethod;
    }

    public void setPickupMethodSubtype(String inPickupMethodSubtype) {
        this.pickupMethodSubtype = inPickupMethodSubtype;
    }

    /**
     * Handles the result of an activity started with request code 1. On success, the PayPal
     * confirmation is recorded through PayPalRecordPaymentTask; cancellations and other outcomes
     * are only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        if(requestCode == 1){
            // -1 and 0 are Activity.RESULT_OK and Activity.RESULT_CANCELED. Code 2 is the invalid
            // payment or configuration case named in the log message.
            if (resultCode == -1) {
                PaymentConfirmation confirm = (PaymentConfirmation)data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    try {
                        Gson gson = new Gson();
                        // The confirmation's JSON is converted to a string and parsed with Gson
                        // into PayPalPaymentMainResponse, and the response id becomes the record
                        // request. Any failure is logged and nothing else happens.
                        PayPalPaymentMainResponse payPalPaymentResponse = gson.fromJson(confirm.toJSONObject().toString(), PayPalPaymentMainResponse.class);
                        RecordPayPalPaymentRequest request = new RecordPayPalPaymentRequest(payPalPaymentResponse.getResponse().getId());
                        PayPalRecordPaymentTask task = new PayPalRecordPaymentTask(this, request);
                        task.execute("");
                    } catch (Exception e) {
                        Log.e("CheckoutActivity", "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == 0) {
                Log.i("CheckoutActivity", "The user canceled.");
            } else if (resultCode == 2) {
                Log.i("CheckoutActivity", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }
    }

    /**
     * Second step, run from the confirm button or straight from continueCheckout. Validation runs
     * again, then the payment method is chosen automatically, taken from a dialog, or set to cash
     * for a zero total.
     */
    public void onCheckoutSubmit(View view) {
        // The form can change after the first validation, because the user may go back to the form
        // tab, so it is checked again here.
        CheckoutValidationResult result = this.validator.validate();
        boolean checkoutPaymentOptionsDisabled = BusinessHelper.StoreFrontConfigs.isCheckoutPaymentOptionsDisabled(getApplicationContext());
        if (result.isSuccess()) {
            // With payment options disabled, cash is used when enabled. Otherwise the first
            // configured provider is used, which requires at least one provider to exist.
            if(checkoutPaymentOptionsDisabled){
                if(!businessInfo.isCashOnCollectEnabled()){
                    // The field gets the mapped gateway method, which is what routing uses, while
                    // the request itself carries PAY_NOW.
                    this.setPaymentMethod(this.mapPaymentMethod(businessInfo.getPaymentProviders().get(0).getPaymentProvider()));
                    this.buildAndSubmitCheckout(PaymentMethod.PAY_NOW.name());
                } else {
                    this.setPaymentMethod(PaymentMethod.CASH_ON_COLLECT.toString());
                    this.buildAndSubmitCheckout(PaymentMethod.CASH_ON_COLLECT.name());
                }
            } else {
                // A total of 0.0 skips the payment dialog and submits the order as cash on
                // collect.
                if(CartHelper.getTotal(activity) > 0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = this.getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.payment_method_dialog_box, null);
                    builder.setView(dialogView);
                    final AlertDialog dialog = builder.create();

                    ImageView dialogCloseBtn = (ImageView) dialogView.findViewById(R.id.dialogCloseBtn);
                    TextView cashOnCollectText = (TextView) dialogView.findViewById(R.id.cashOnCollectText);

                    LinearLayout cashOnCollectBtn = (LinearLayout) dialogView.findViewById(R.id.cashOnCollectBtn);
                    LinearLayout payWithPaypalBtn = (LinearLayout) dialogView.findViewById(R.id.payWithPaypalBtn);

                    ListView itemList = (ListView) dialogView.findViewById(R.id.paymentTypes);
                    dialogCloseBtn.setOnClickListener(new DismissDialogClickListener3(this, dialog));
                    // A new list on every opening, so the provider rows are not added twice when
                    // the dialog is reopened.
                    this.paymentSelectionMethods = new ArrayList();

                    this.populatePaymentMethods(businessInfo.getPaymentProviders());
                    // The tip prompt step goes to the payment adapter, along with the summary
                    // fragment, so a tip can be offered when a payment row is chosen.
                    CheckoutStep tipPromptStep = BusinessHelper.getTipSelectionPromptDisplay(getApplicationContext());

                    itemList.setAdapter(new PaymentMethodAdapter(this, this, this.paymentSelectionMethods, dialog, tipPromptStep, this.activity, this.checkoutData));

                    this.setupPayPalOption(payWithPaypalBtn,businessInfo.getPaypalClientId(),dialog);
                    this.setupCashOption(cashOnCollectBtn,businessInfo.isCashOnCollectEnabled(),dialog);

                    // For delivery the cash row is labelled cash on delivery. It stays visible
                    // only when no delivery providers exist or at least one provider has
                    // Pay.On.Delivery.Supported set to true, ignoring case.
                    if (this.getCollectionMethod().equals(CollectionMethod.DELIVER.toString())) {
                        String cashOnCollectDisplayText = getString(R.string.payment_method_dialog_box_cash_on_delivery);

                        if (this.businessInfo != null && this.businessInfo.getDeliveryProviders() != null && this.businessInfo.getDeliveryProviders().size() != 0) {
                            boolean deliveryOnPaySupported = false;

                            // break leaves only the inner loop. The outer loop keeps going, but
                            // once the flag is true it cannot become false again.
                            for (DeliveryProvider deliveryProvider : this.businessInfo.getDeliveryProviders()){
                                Map<String, String> additionalInfo = deliveryProvider.getAdditionalInfo();
                                for (Map.Entry<String, String> entry : additionalInfo.entrySet()) {
                                    if (entry.getKey().equalsIgnoreCase("Pay.On.Delivery.Supported") && entry.getValue().equalsIgnoreCase("true")) {
                                        deliveryOnPaySupported = true;
                                        break;
                                    }
                                }
                            }

                            if (deliveryOnPaySupported) {
                                cashOnCollectText.setText(cashOnCollectDisplayText);
                            } else {
                                cashOnCollectBtn.setVisibility(View.GONE);
                            }

                        } else {
                            cashOnCollectText.setText(cashOnCollectDisplayText);
                        }
                    } else{
                        // Pickup and dine-in both use the cash-on-pickup label.
                        String cashOnCollectDisplayText = getString(R.string.payment_method_dialog_box_cash_on_pickup);
                        cashOnCollectText.setText(cashOnCollectDisplayText);
                    }
                    dialog.show();
                } else {
                    this.setPaymentMethod(PaymentMethod.CASH_ON_COLLECT.toString());
                    this.buildAndSubmitCheckout(PaymentMethod.CASH_ON_COLLECT.name());
                }
            }
        } else {
            this.showValidationError(view, result);
        }
    }

    /**
     * Sets up everything the rest of the class reads: the injected payment component, Realm, the
     * collection method and subtype, business info, the buttons, the form and summary fragments in
     * the pager, the analytics objects and the EventBus registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = CheckoutActivity2.this;
        facebookLogger = AppEventsLogger.newLogger(this);
        // Dependency injection runs before super.onCreate and before any view or fragment is
        // built.
        component = ((JalrivikApp)getApplicationContext()).appComponent.paymentComponentBuilder().build();
        component.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_screen);
        // onDestroy closes this Realm, and the cart reorder dialog uses it in the meantime.
        this.realm = RealmFactory.openRealm(activity);
        // The intent must carry ORDER_COLLECTION_METHOD_INTENT, since getCollectionMethod().equals
        // is called on the value below.
        this.setCollectionMethod(getIntent().getStringExtra("ORDER_COLLECTION_METHOD_INTENT"));
        this.setPickupMethodSubtype(getIntent().getStringExtra("ORDER_PICKUP_METHOD_INTENT"));
        this.businessInfo = BusinessHelper.getBusinessInfo(this);
        // Business info must be present, because getPickUpSetting is called on it without a null
        // check. Without a pickup setting, minPrepTimeMinutes stays 0.
        if (businessInfo.getPickUpSetting() != null) {
            this.minPrepTimeMinutes = businessInfo.getPickUpSetting()
                    .getMinimumOrderPreparationTimeInMinutes();
        }

        continueButton = (Button) findViewById(R.id.continueCheckoutButton);
        confirmButton = (Button) findViewById(R.id.confirmCheckoutButton);

        // Registering lets the onEvent handlers receive dynamic field maps. onDestroy unregisters.
        EventBus.getDefault().register(this);
        this.openHourHelper = new BusinessOpenHourHelper(this.businessInfo, this.collectionMethod, this);
        String orderNotesTitle = getString(R.string.checkout_screen_order_summary_additional_title_pickup);
        BusinessHelper.getBusinessInfo(getApplicationContext()).getStoreOpenTime();
        TextView checkoutInstructions = (TextView)findViewById(R.id.checkoutInstructions);

        String instructionData;

        creditCallHelper = new DeviceCompatibilityHelper();

        // Delivery uses the delivery tab title and header message. Dine-in uses the reservation
        // title and a fixed instruction string. Everything else uses the pickup title and header.
        if(this.getCollectionMethod().equals(CollectionMethod.DELIVER.toString())){
            orderNotesTitle = getString(R.string.checkout_screen_order_summary_additional_title_delivery);
            instructionData = BusinessHelper.OrderHeadConfigs.getDeliveryHeaderMessage(getApplicationContext());
        } else if (this.getCollectionMethod().equals(CollectionMethod.DINE_IN.toString())){
            orderNotesTitle = getString(R.string.checkout_screen_order_summary_additional_title_reservation);
            instructionData = getString(R.string.checkout_screen_instructions_reservation);
        } else {
            instructionData = BusinessHelper.OrderHeadConfigs.getPickUpHeaderMessage(getApplicationContext());
        }

        checkoutInstructions.setText(instructionData);
        this.rootView = findViewById(R.id.rootView);
        this.getSupportActionBar().setTitle(this.getString(R.string.checkout_screen_title));
        Drawable drawable = this.getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        drawable.setColorFilter(this.getResources().getColor(R.color.app_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(drawable);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // DELIVER gets the delivery form and PICK_UP gets the pickup notes form. Any other value
        // gets the dine-in form.
        orderForm = this.getCollectionMethod().equals(CollectionMethod.DELIVER.toString()) ? new CheckoutDeliveryFragment()
                : (this.getCollectionMethod().equals(CollectionMethod.PICK_UP.toString()) ? new PickupNotesFragment() : new DineInNotesFragment());
        // The summary fragment gets the same subtype and collection method that this activity uses
        // for routing and instructions.
        this.checkoutData = OrderSummaryFragment.newInstance(this.pickupMethodSubtype, this.collectionMethod);
        this.attachCollectionMethod(this.orderForm);
        this.viewPager = (ViewPager)this.findViewById(R.id.viewPager);
        // Both fragments must exist before the pager is built, because the adapter adds them in
        // tab order.
        this.setupViewPager(this.viewPager, orderNotesTitle);
        this.orderTabLayout = (TabLayout)this.findViewById(R.id.orderTabLayout);
        this.orderTabLayout.setupWithViewPager(this.viewPager);
        this.progressArea = (LinearLayout) this.findViewById(R.id.progressCircleArea);
        this.processingText = (TextView) this.findViewById(R.id.checkoutProcessingText);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.viewPager.addOnPageChangeListener(new CheckoutPageChangeListener(this));
        // Assigns the same instance as the first line of onCreate; the SessionRepository below is
        // built with it.
        activity = this;
        rewardsHelper = new SessionRepository(activity);
    }

    /**
     * Undoes onCreate and setupPayPalOption: PayPalService is stopped, the EventBus registration
     * is removed, pending Rx work is disposed, and the Realm is closed.
     */
    @Override
    public void onDestroy() {
        // Stopping the service is harmless when setupPayPalOption never started it.
        this.stopService(new Intent(this, PayPalService.class));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Disposing here keeps late network replies from calling methods that touch views or
        // fragments that no longer exist.
        this.compositeDisposable.dispose();
        this.realm.close();
    }

    /**
     * Replaces the map of field types used by hasEmptyRequiredFields. The two events are told
     * apart by their classes, StringMapWrapper and StringMapHolder.
     */
    @Subscribe
    public void onEvent(StringMapWrapper result) {
        this.dynamicFieldTypes = result.getMap();
    }

    /**
     * Replaces the map of field values sent in the request. Earlier entries are not merged in.
     */
    @Subscribe
    public void onEvent(StringMapHolder result) {
        this.dynamicFields = result.getMap();
    }

    /**
     * The up arrow closes checkout and returns to the previous screen; the cart is left as it is.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public CheckoutResponse getCheckoutResponse() {
        return this.checkoutResponse;
    }

    public String getCollectionMethod() {
        return this.collectionMethod;
    }

    public String getPaymentMethod() {
        return this.paymentMethod;
    }

    public String getPickupMethodSubtype() {
        return this.pickupMethodSubtype;
    }

    /**
     * Opens the success screen from the stored checkout response, adds rewards enrollment and
     * pickup instructions, logs purchase analytics, and clears the task so Back cannot return to
     * checkout.
     */
    public void startCheckoutSuccess(){
        String languageCode = "";
        String languageText = ContextHelper.getLanguageName(this.activity);
        // The language code is "en" for English, "es" for Español and "de" for any other name. It
        // picks which message entry supplies the pickup instructions.
        if (languageText.equalsIgnoreCase("English")) {
            languageCode = "en";
        } else if (languageText.equalsIgnoreCase("Español")) {
            languageCode = "es";
        } else {
            languageCode = "de";
        }
        Intent successIntent = new Intent(this, CheckoutSuccessActivity.class);
        successIntent.putExtra("ORDER_TRX_ID_INTENT", getCheckoutResponse().getTransactionId());
        successIntent.putExtra("ORDER_AMOUNT_INTENT", String.valueOf(getCheckoutResponse().getTotalAmount()));
        successIntent.putExtra("ORDER_NUMBER_INTENT", getCheckoutResponse().getOrderNumber());
        successIntent.putExtra("CHECKOUT_PAYMENT_TYPE", getCheckoutResponse().getPaymentMethod());
        successIntent.putExtra("CHECKOUT_ORDER_TYPE", getCheckoutResponse().getCollectionMethod());

        // The enrollment flag is sent as the string "true" or "false", and only when a session
        // account exists.
        if(rewardsHelper != null && rewardsHelper.getAccount() != null)
            successIntent.putExtra("IS_CUSTOMER_ENROLLED_FOR_REWARDS", String.valueOf(rewardsHelper.getAccount().isEnrolledForRewards()));

        // The subtype filter and instruction extras follow the same rules as the payment
        // completion screens.
        if (getPickupMethodSubtype() != null && !getPickupMethodSubtype().equalsIgnoreCase(" ") && !getPickupMethodSubtype().equalsIgnoreCase(PickupOption.NONE.toString())){
            AtomicReference<AtomicReferenceArray<PickupMethodSubType>> supportedPickMethodSubTypes = new AtomicReference<>(new AtomicReferenceArray<>(new PickupMethodSubType[0]));
           if(businessInfo.getStoreFrontConfigurations().getConfigs() != null){
               Stream.of(businessInfo.getStoreFrontConfigurations().getConfigs()).forEach(config -> {
                   if (config != null && config.getName().equalsIgnoreCase("PickUp.CollectionMethodSubTypes.Supported")) {
                       Gson gson = new Gson();
                       supportedPickMethodSubTypes.set(new AtomicReferenceArray<PickupMethodSubType>(gson.fromJson(config.getValue(), PickupMethodSubType[].class)));
                   }
               });
               if (supportedPickMethodSubTypes.get().length() > 0) {
                   for (int i = 0; i < supportedPickMethodSubTypes.get().length(); i++) {
                       if(!supportedPickMethodSubTypes.get().get(i).getType().equalsIgnoreCase("NONE") && getPickupMethodSubtype().equalsIgnoreCase(supportedPickMethodSubTypes.get().get(i).getType()) && supportedPickMethodSubTypes.get().get(i).getAvailability().isEnabledForOrderAhead()){
                           for(Map.Entry<String, PickupMethodSubType.MessageData> entry : supportedPickMethodSubTypes.get().get(i).getData().getMessages().entrySet()){
                               if(entry.getKey().equalsIgnoreCase(languageCode) && !entry.getValue().getPostCheckoutInstructions().trim().equals("")){
                                   if(!entry.getValue().getTitle().trim().equals(""))
                                        successIntent.putExtra("PICKUP_POST_CHECKOUT_SUCCESS_TITLE", entry.getValue().getTitle() + " Instructions");
                                   successIntent.putExtra("PICKUP_POST_CHECKOUT_SUCCESS_INTENT", entry.getValue().getPostCheckoutInstructions());
                               }
                           }
                       }
                   }
               }
           }
        }

        // Both analytics calls read the stored response, so they run before the task is cleared.
        if (BusinessHelper.isGoogleAnalyticsEnabled(activity)) {
            new PurchaseAnalyticsTask(getCheckoutResponse().getTransactionId(), this.activity).execute(new String[]{""});
        }
        if (BusinessHelper.isFacebookAnalyticsEnabled(activity)) {
            this.logFacebookCheckout(getCheckoutResponse());
        }

        // finishAffinity runs before startActivity, so the new success screen is the only screen
        // left in this task.
        this.finishAffinity();
        this.startActivity(successIntent);
    }

    /**
     * Starts Jalrivik PGW payment through the service's initAprivaPayment call, using the
     * transaction id and total from the stored response. AprivaInitSubscriber opens the completion
     * screen.
     */
    public void initJalrivikPgwPayment() {
        String trxId = this.getCheckoutResponse().getTransactionId();
        Log.d("CheckoutActivity",
                String.format(
                        "/business/%s/purchases/%s/payments/jalrivik-pgw/init",
                        getString(R.string.internal_app_id),
                        trxId
                )
        );

        // The amount is the server's total from the checkout response, not a value computed from
        // the local cart.
        double amount = this.getCheckoutResponse().getTotalAmount();

        this.checkoutService
                .initAprivaPayment(trxId, amount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AprivaInitSubscriber());
    }

    /**
     * Starts the AsyncTask version of the Apriva init. The task gets the transaction id, the
     * amount as a string and a request carrying the same total.
     */
    public void initAprivaPayment() {
        AprivaPaymentInitRequest request = new AprivaPaymentInitRequest();
        request.setAmount(this.getCheckoutResponse().getTotalAmount());
        String transactionId = this.getCheckoutResponse().getTransactionId();
        String totalAmount = String.valueOf(this.getCheckoutResponse().getTotalAmount());
        AsyncTask task = new AprivaPaymentInitializeTask(this, transactionId, totalAmount, request);
        task.execute("");
    }

    /**
     * Starts PayCorp payment with the stored transaction id and total. PayCorpInitSubscriber
     * either opens the payment window or shows the error.
     */
    public void initPayCorpPayment(){
        String trxId = this.getCheckoutResponse().getTransactionId();
        double amount = this.getCheckoutResponse().getTotalAmount();
        this.checkoutService.initPayCorpPayment(trxId, amount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PayCorpInitSubscriber());
    }

    /**
     * Starts the WorldPay init task only on devices that support TLS 1.2. On other devices the
     * helper shows a compatibility dialog for this transaction.
     */
    @Deprecated
    public void initCreditCallPayment() {
        String trxId = this.getCheckoutResponse().getTransactionId();
        Log.d("CheckoutActivity", String.format("/business/%s/purchases/%s/payments/creditcall/init", this.getString(R.string.internal_app_id), trxId));
        double amount = this.getCheckoutResponse().getTotalAmount();
        AsyncTask<String, Activity, Object> task = new WorldPayInitAsyncTask(this, trxId, String.valueOf(amount));

        // The task is created either way but runs only on the TLS 1.2 branch.
        if (DeviceCompatibilityHelper.isTls12Supported()) {
            task.execute("");
        } else {

            this.creditCallHelper.showCompatibilityDialog(this, trxId, null, null);
        }
    }

    /**
     * Reads the outer activity's form, settings and dynamic fields. Each check method returns the
     * first failure found, so the user is told about one problem at a time, in a fixed order.
     */
    protected class CheckoutValidator {
        /**
         * Checks that the store is open the given number of minutes from now. With 45 minutes at
         * 11:30 AM, it asks about 12:15 PM on the same date.
         */
        private boolean isValidPickupTime(int minutes) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, minutes);
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so 0 is January, and the value is passed to
            // isThisValidTime as it is.
            int month = cal.get(Calendar.MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int year = cal.get(Calendar.YEAR);

            return CheckoutActivity2.this.openHourHelper.isThisValidTime(dayOfMonth, month, year, hour, minute);
        }

        /**
         * Order of checks: name, location, then either the ready time or the quotation, then time
         * passed, then required notes.
         */
        private CheckoutValidationResult validateDelivery() {
            if (this.isCustomerNameMissing()) {
                return CheckoutValidationResult.ORDER_PICKING_CUSTOMER_NOT_SET;
            }
            if (this.isDeliveryLocationMissing()) {
                return CheckoutValidationResult.DELIVERY_LOCATION_NOT_SET;
            }
            // The ready time is only checked when no delivery quotation is required
            if (!this.isWorldWideDelivery() && !this.isQuotationCheckEnabled()) {
                if (!this.isDeliveryTimeDisabled() && this.isTimePickerShown() && this.isDeliveryTimeMissing()) {
                    return CheckoutValidationResult.ORDER_READY_TIME_NOT_SET;
                }
            } else if (this.isQuotationMissing()) {
                return CheckoutValidationResult.DELIVERY_QUOTATION_NOT_SET;
            }
            // With ASAP selected, any time still held in the form is not checked against the
            // clock.
            if (!this.isAsapSelected() && this.isTimePassed()) {
                return CheckoutValidationResult.DELIVERY_TIME_PASSED;
            }
            if(this.hasEmptyRequiredFields()){
                return CheckoutValidationResult.REQUIRED_NOTES_EMPTY;
            }
            return CheckoutValidationResult.SUCCESS;
        }

        /**
         * When the pickup picker is disabled, the shop must be open at now plus the minimum
         * preparation time. Otherwise a time must be chosen and must not have passed.
         */
        private CheckoutValidationResult validatePickup() {
            if (this.isCustomerNameMissing()) {
                return CheckoutValidationResult.ORDER_PICKING_CUSTOMER_NOT_SET;
            }
            // With the picker disabled, the order time is never chosen by the user, so opening
            // hours are checked instead of a picked time.
            if (this.isPickupTimeDisabled() && !this.isValidPickupTime(minPrepTimeMinutes)) {
                return CheckoutValidationResult.SHOP_CLOSED_AT_PICKUP_TIME;
            }
            if (!this.isPickupTimeDisabled() && this.isPickupTimeMissing()) {
                return CheckoutValidationResult.PICKUP_TIME_NOT_SET;
            }
            if (!this.isPickupTimeDisabled() && this.isTimePickerShown() && this.isPickupTimeMissing()) {
                return CheckoutValidationResult.PICKUP_TIME_NOT_SET;
            }
            // With an empty time, parsing fails and isTimePassed returns false, so a disabled
            // picker does not cause this error.
            if (this.isTimePassed()) {
                return CheckoutValidationResult.PICKUP_TIME_PASSED;
            }
            if (this.hasEmptyRequiredFields()){
                return CheckoutValidationResult.REQUIRED_NOTES_EMPTY;
            }
            return CheckoutValidationResult.SUCCESS;
        }

        /**
         * The reservation form asks for a name and a time; the time must not have passed.
         */
        private CheckoutValidationResult validateDineIn() {
            if (this.isCustomerNameMissing()) {
                return CheckoutValidationResult.ORDER_PICKING_CUSTOMER_NOT_SET;
            }
            if (this.isPickupTimeMissing()) {
                return CheckoutValidationResult.PICKUP_TIME_NOT_SET;
            }
            if (this.isTimePassed()) {
                return CheckoutValidationResult.PICKUP_TIME_PASSED;
            }
            return CheckoutValidationResult.SUCCESS;
        }

        /**
         * Only the exact, case-sensitive string "ASAP" counts; null counts as not selected.
         */
        private boolean isAsapSelected() {
            String scheduleType = CheckoutActivity2.this.orderForm.getOrderScheduledType();
            return scheduleType != null && scheduleType.equals("ASAP");
        }

        /**
         * Only null counts as missing. A location object is accepted whatever it contains.
         */
        private boolean isDeliveryLocationMissing() {
            return CheckoutActivity2.this.orderForm.getDeliveryLocation() == null;
        }

        /**
         * Quotation checking comes from the business delivery settings, which must be present.
         */
        private boolean isQuotationCheckEnabled() {
            return CheckoutActivity2.this.businessInfo.getDeliverySettings().isDeliveryQuotationCheckEnabled();
        }

        private boolean isQuotationMissing() {
            return CheckoutActivity2.this.orderForm.getAcceptedQuotation() == null;
        }

        /**
         * Also read by buildAndSubmitCheckout, which sends "-" as the delivery time when this is
         * true.
         */
        private boolean isDeliveryTimeDisabled() {
            return CheckoutActivity2.this.timeRestrictionChecker.isConfigEnabled(OrderConfigKey.DELIVERY_TIME_DISABLED, BusinessHelper.getBusinessInfo(CheckoutActivity2.this.activity));
        }

        /**
         * A name made only of spaces is not empty, so it passes this check.
         */
        private boolean isCustomerNameMissing() {
            String customerName = CheckoutActivity2.this.orderForm.getCollectorNameText();
            return customerName == null || customerName.isEmpty();
        }

        /**
         * Delivery and pickup both read the same form getter, getRequestedDeliveryTime, for the
         * chosen time.
         */
        private boolean isDeliveryTimeMissing() {
            String dateTime = CheckoutActivity2.this.orderForm.getRequestedDeliveryTime();
            return dateTime == null || dateTime.isEmpty();
        }

        /**
         * Also read by buildAndSubmitCheckout, which then uses now plus the minimum preparation
         * time as the collection time.
         */
        private boolean isPickupTimeDisabled() {

            return CheckoutActivity2.this.timeRestrictionChecker.isConfigEnabled(
                    OrderConfigKey.PICKUP_TIME_DISABLED, BusinessHelper.getBusinessInfo(CheckoutActivity2.this.activity)
            );
        }

        private boolean isPickupTimeMissing() {
            String dateTime = CheckoutActivity2.this.orderForm.getRequestedDeliveryTime();
            return dateTime == null || dateTime.isEmpty();
        }

        /**
         * A build resource flag, not a server setting, decides whether the time picker counts as
         * shown.
         */
        private boolean isTimePickerShown() {
            return CheckoutActivity2.this.getResources().getBoolean(R.bool.display_time_picker);
        }

        /**
         * Finds each dynamic field's view by resource id name in the app package. A field is empty
         * when its text is blank after trimming. Errors are cleared on filled fields, and blank
         * ones are collected for showValidationError.
         */
        private boolean hasEmptyRequiredFields() {
            Boolean hasEmptyFields = false;
            CheckoutActivity2.this.emptyEditTexts = new ArrayList<>();
            CheckoutActivity2.this.emptyTextViews = new ArrayList<>();
            // Example: the entry "floor" mapped to TEXT_INPUT, with the text "  " in view
            // R.id.floor, is added to emptyEditTexts and makes the result true.
            for (String tag : CheckoutActivity2.this.dynamicFieldTypes.keySet()) {
                EditText mInputSizeEditText;
                // Types other than TEXT_INPUT and TEXT_DROP_DOWN are not checked at all.
                if(CheckoutActivity2.this.dynamicFieldTypes.get(tag).equals("TEXT_INPUT")){
                    mInputSizeEditText = (EditText) CheckoutActivity2.this.findViewById(CheckoutActivity2.this.getResources().getIdentifier(tag, "id", CheckoutActivity2.this.activity.getPackageName()));
                    if(String.valueOf(mInputSizeEditText.getText()).trim().equals("")){
                        CheckoutActivity2.this.emptyEditTexts.add(mInputSizeEditText);
                        hasEmptyFields = true;
                    } else {
                        mInputSizeEditText.setError(null);
                    }
                }

                // Drop-downs are plain TextViews whose text shows the chosen option, so blank text
                // means nothing was picked.
                if(CheckoutActivity2.this.dynamicFieldTypes.get(tag).equals("TEXT_DROP_DOWN")) {
                    TextView textViewMenu = (TextView) CheckoutActivity2.this.findViewById(CheckoutActivity2.this.getResources().getIdentifier(tag, "id", CheckoutActivity2.this.activity.getPackageName()));
                    if(String.valueOf(textViewMenu.getText()).trim().equals("")){
                        CheckoutActivity2.this.emptyTextViews.add(textViewMenu);
                        hasEmptyFields = true;
                    } else {
                        textViewMenu.setError(null);
                    }
                }
            }
            return hasEmptyFields;
        }

        /**
         * Compares the picked time with the current time after both pass through apiDateFormat. If
         * the picked time cannot be parsed, this returns false.
         */
        private boolean isTimePassed() {
            SimpleDateFormat sdf = new SimpleDateFormat(apiDateFormat);
            Boolean isError = false;
            String orderReadyTime = CheckoutActivity2.this.orderForm.getRequestedDeliveryTime();
            // Both sides go through the same millisecond pattern, so the comparison is exact to
            // the millisecond in the default zone. A picked 02:30 PM counts as passed at 02:30:15
            // PM.
            String currentTime = sdf.format(new Date());
            Date mCurrentTime;
            try {
                Date orderReadyTimeDate = new SimpleDateFormat(dateTimeFormat).parse(orderReadyTime);
                mCurrentTime = new SimpleDateFormat(apiDateFormat).parse(currentTime);
                String formattedOrderReadyTime = new SimpleDateFormat(apiDateFormat).format(orderReadyTimeDate);
                Date mOrderReadyTime = new SimpleDateFormat(apiDateFormat).parse(formattedOrderReadyTime);

                // before is strict, so a time equal to the current millisecond does not count as
                // passed.
                isError = mOrderReadyTime.before(mCurrentTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return isError;
        }

        /**
         * Compares the delivery support range string with the WORLD_WIDE constant name,
         * case-sensitively.
         */
        private boolean isWorldWideDelivery() {
            return CheckoutActivity2.this.businessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.WORLD_WIDE.name());
        }

        /**
         * Picks the check method from the collection method and returns the first failing result,
         * or SUCCESS.
         */
        CheckoutValidationResult validate() {
            // PICK_UP, DELIVER and DINE_IN are validated by their own forms' checks. valueOf
            // throws for a string that is not a CollectionMethod constant.
            CollectionMethod collectionMethod = CollectionMethod.valueOf(CheckoutActivity2.this.getCollectionMethod());
            switch (collectionMethod) {
                case PICK_UP: {
                    return this.validatePickup();
                }
                case DELIVER: {
                    return this.validateDelivery();
                }
                case DINE_IN: {
                    return this.validateDineIn();
                }
                // Reached only if CollectionMethod has constants besides the three handled above.
                default: {
                    throw new IllegalArgumentException("This collection method is not supported: " + collectionMethod);
                }
            }
        }
    }

    /**
     * Each non-success value has its own case in showValidationError, except UNSUPPORTED.
     */
    protected enum CheckoutValidationResult {
        SUCCESS,
        ORDER_PICKING_CUSTOMER_NOT_SET,
        DELIVERY_LOCATION_NOT_SET,
        DELIVERY_QUOTATION_NOT_SET,
        PICKUP_TIME_NOT_SET,
        ORDER_READY_TIME_NOT_SET,
        PICKUP_TIME_PASSED,
        DELIVERY_TIME_PASSED,
        REQUIRED_NOTES_EMPTY,
        SHOP_CLOSED_AT_PICKUP_TIME,
        DELIVERY_ADDRESS_NOT_SUPPORTED,
        UNSUPPORTED;

        /**
         * Every value other than SUCCESS counts as a failure.
         */
        public boolean isSuccess() {
            return this.equals(SUCCESS);
        }
    }

    /**
     * Observes the PayCorp init call. Both outcomes restore the confirm button first. Success then
     * opens the payment window, and an error goes to handleError.
     */
    private final class PayCorpInitSubscriber implements io.reactivex.SingleObserver<PayCorpPaymentInitializeResponse> {

        @Override
        public void onSuccess(PayCorpPaymentInitializeResponse response) {
            showConfirmButton();
            startPayCorpPaymentWindow(response);
        }

        @Override
        public void onError(Throwable e) {
            showConfirmButton();
            handleError(e);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            compositeDisposable.add(d);
        }
    }

}
