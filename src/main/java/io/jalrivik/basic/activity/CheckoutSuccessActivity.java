/*
 * Shows the order confirmation after checkout: onCreate clears the cart, promo code and reserved
 * rewards, reads the order details from intent extras and fills the receipt, QR code, total,
 * tracking row and configured message. When the customer is enrolled for rewards,
 * onAttachedToWindow reveals the rewards card and posts a delayed runnable. The
 * AwardPointsObserver and DraftPointsObserver inner classes turn a points response into the points
 * panel or, on failure, into a retry row whose button gets a new listener. Both observers add
 * their subscriptions to the shared CompositeDisposable and reassign the shared layout fields that
 * the package-level listeners read through the observer. The save-card dialog and the transaction
 * sync are run by separate tasks that receive this activity and the views they update.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.annimon.stream.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.api.RewardsService;
import io.jalrivik.basic.task.SaveCardOnFileTask;
import io.jalrivik.basic.task.SyncTransactionTask;
import io.jalrivik.basic.injection.CheckoutComponent;
import io.jalrivik.basic.rest.AdditionalInfoMessage;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.request.SaveCardOnFIleRequest;
import io.jalrivik.basic.rest.response.AwardPointsForSaleResponse;
import io.jalrivik.basic.rest.response.DraftPointsForSaleResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.PurchaseHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class CheckoutSuccessActivity extends BaseSessionActivity {
  private String orderNumber;
  /**
   * Transaction id from the ORDER_TRX_ID_INTENT extra; it feeds the QR code, the order id text,
   * the save-card and sync tasks and the award-points request, and is package-visible so
   * AwardPointsRetryListener can read it.
   */
  String orderTrxId;
  /**
   * Must hold a PaymentMethod constant name, because getCheckoutMessage passes it to valueOf.
   */
  String paymentType;
  RewardsService rewardsService;
  /**
   * Set by the observers' callbacks; AwardPointsRetryListener uses this and pointsRetryLayout
   * without looking them up, so it relies on the earlier onError that installed it having assigned
   * both.
   */
  LinearLayout rewardsLoadingLayout;
  LinearLayout pointsRetryLayout;
  private LinearLayout pointsDetailLayout;
  private LinearLayout viewRewardsLayout;
  private TextView accumulatedPointTitle;
  private TextView accumulatedPointText;
  /**
   * Read from extras in onCreate: the flow flag defaults to false when absent, while the duplicate
   * flag defaults to true.
   */
  boolean saveCardOnFileFlowEnabled;
  boolean saveCardOnFileDuplicate;
  private CheckoutComponent presenter;
  /**
   * Created in the constructor so it exists before any observer's onSubscribe adds to it.
   */
  private CompositeDisposable disposables;
  Context context;
  private BusinessInfo businessInfo;
  /**
   * Optional order extras; estimatedDeliveryTime and deliveryTrackingUrl stay null unless their
   * extras are non-blank.
   */
  private String orderAmount;
  private String estimatedDeliveryTime;
  private String orderType;
  private String deliveryTrackingUrl;

  public CheckoutSuccessActivity() {
    this.disposables = new CompositeDisposable();
  }

  /**
   * Hands the dialog's views and the request to SaveCardOnFileTask together with orderTrxId, so
   * the task can switch between the dialog's progress, error, content and button views; an empty
   * string is passed as the execute argument.
   */
  final void startSaveCard(ProgressBar saveCardProgressBar, AlertDialog cardOnFileDialog,
      SaveCardOnFIleRequest saveCardOnFIleRequest, LinearLayout cardOnFileErrorView,
      LinearLayout cardOnFileContentView, TextView errorMessage, LinearLayout successView,
      LinearLayout normalView) {
    new SaveCardOnFileTask(this, saveCardProgressBar, cardOnFileDialog, saveCardOnFIleRequest,
        orderTrxId, cardOnFileErrorView, cardOnFileContentView, errorMessage, successView,
        normalView).execute("");
  }

  /**
   * Hides the checkoutLoyaltyCard view unconditionally.
   */
  private void hideLoyaltyCard(BusinessInfo businessInfo) {
    LinearLayout loyaltyCardLayout = findViewById(R.id.checkoutLoyaltyCard);
    loyaltyCardLayout.setVisibility(View.GONE);
  }

  /**
   * Picks the configured message by collection method and then payment method. Any other pairing
   * breaks out of the switch and returns Optional.empty().
   */
  private Optional<AdditionalInfoMessage> getCheckoutMessage() {

    // orderType must be an exact CollectionMethod constant name; Enum.valueOf throws
    // NullPointerException when the extra was missing and IllegalArgumentException for an unknown
    // name.
    switch (CollectionMethod.valueOf(orderType)) {
      case PICK_UP:
        // The same rule holds for paymentType; for example, DELIVER with CASH_ON_COLLECT selects
        // the delivery pay-later message.
        switch (PaymentMethod.valueOf(paymentType)) {
          case PAY_NOW:
            return BusinessHelper.StoreFrontConfigs.getCheckoutSuccessPickUpPayNowMessage(
                getApplicationContext());
          case CASH_ON_COLLECT:
            return BusinessHelper.StoreFrontConfigs.getCheckoutSuccessPickUpPayLaterMessage(
                getApplicationContext());
        }
        break;
      case DELIVER:
        switch (PaymentMethod.valueOf(paymentType)) {
          case PAY_NOW:
            return BusinessHelper.StoreFrontConfigs.getCheckoutSuccessDeliveryPayNowMessage(
                getApplicationContext());
          case CASH_ON_COLLECT:
            return BusinessHelper.StoreFrontConfigs.getCheckoutSuccessDeliveryPayLaterMessage(
                getApplicationContext());
        }
        break;
    }
    return Optional.empty();
  }

  /**
   * Inflates the save-card dialog and wires its buttons. Every view the save flow toggles is
   * looked up on the inflated layout, not the activity, and passed to
   * CheckoutSaveCardClickListener, because those views live in the dialog.
   */
  final void showSaveCardDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(CheckoutSuccessActivity.this);
    // Inflated with a null parent because the AlertDialog provides the window the view is placed
    // in.
    View positionViewLayout = getLayoutInflater().inflate(R.layout.card_on_file_save_accept_dialog,
        null);
    builder.setView(positionViewLayout);
    AlertDialog cardOnFileDialog = builder.create();

    Button cancelbtn = positionViewLayout.findViewById(R.id.cancelSaveCard);
    cancelbtn.setOnClickListener(new CheckoutDismissClickListener(this, cardOnFileDialog));

    Button saveCard = positionViewLayout.findViewById(R.id.saveCard);
    Button okButton = positionViewLayout.findViewById(R.id.okButton);
    saveCard.setClickable(true);
    ProgressBar saveCardProgressBar = positionViewLayout.findViewById(R.id.progressBar);
    LinearLayout cardOnFileErrorView = positionViewLayout.findViewById(R.id.errorView);
    LinearLayout cardOnFileContentView = positionViewLayout.findViewById(R.id.contentView);
    TextView errorMessage = positionViewLayout.findViewById(R.id.errorMessage);
    LinearLayout successView = positionViewLayout.findViewById(R.id.successBtnView);
    LinearLayout normalView = positionViewLayout.findViewById(R.id.normalBtnView);

    saveCard.setOnClickListener(
        new CheckoutSaveCardClickListener(this, saveCard, saveCardProgressBar, cardOnFileDialog,
            cardOnFileErrorView, cardOnFileContentView, errorMessage, successView, normalView));
    okButton.setOnClickListener(new CheckoutCloseClickListener(this, cardOnFileDialog));
    cardOnFileDialog.show();
  }

  /**
   * Shows the configured message for this order's collection and payment method. The block becomes
   * visible when a message exists, and its title and text each only when their English string is
   * non-empty, so a message with an empty title shows the text alone; both strings are rendered as
   * HTML.
   */
  private void showAdditionalMessage() {

    LinearLayout checkOutMessageLayout = findViewById(R.id.checkOutAdditionalMessageLayout);
    TextView checkOutMessageTitle = findViewById(R.id.checkOutAdditionalMessageLayoutTitle);
    TextView checkOutMessageText = findViewById(R.id.checkOutAdditionalMessageLayoutText);
    Optional<AdditionalInfoMessage> checkOutMessages = getCheckoutMessage();

    if (!checkOutMessages.isEmpty()) {
      checkOutMessageLayout.setVisibility(View.VISIBLE);
      AdditionalInfoMessage checkoutMessages = checkOutMessages.get();
      AdditionalInfoMessage.Message1 title = checkoutMessages.getTitle();
      AdditionalInfoMessage.Message1 text = checkoutMessages.getText();

      if (!TextUtils.isEmpty(title.getEn())) {
        checkOutMessageTitle.setVisibility(View.VISIBLE);
        checkOutMessageTitle.setText(Html.fromHtml(title.getEn()));
      }

      if (!TextUtils.isEmpty(text.getEn())) {
        checkOutMessageText.setVisibility(View.VISIBLE);
        checkOutMessageText.setText(Html.fromHtml(text.getEn()));
      }
    }
  }

  /**
   * Starts SyncTransactionTask with the order id, estimated delivery time, tracking URL and amount
   * stored in onCreate; the delivery time and URL may be null when their extras were blank.
   */
  public void showConnectionError() {
    new SyncTransactionTask(this.orderTrxId, this.estimatedDeliveryTime, this.deliveryTrackingUrl,
        this.orderAmount, this).execute("");
  }

  /**
   * Starts MainActivity without intent flags and finishes this activity.
   */
  public void goToMain() {
    Intent i = new Intent(this, MainActivity.class);

    startActivity(i);
    finish();
  }

  /**
   * Turns an award-points response into the points panel, using the pay-now message and strings.
   * Each callback looks its views up by id instead of relying on the activity's fields, and the
   * subscription goes into the activity's disposables.
   */
  final class AwardPointsObserver implements SingleObserver<AwardPointsForSaleResponse> {
    // Enclosing activity, for listeners declared outside this class
    final CheckoutSuccessActivity owner = CheckoutSuccessActivity.this;
    final CheckoutSuccessActivity activity = CheckoutSuccessActivity.this;

    @Override
    public void onSubscribe(Disposable disposable) {
      // Added to the shared CompositeDisposable, so disposing that container also disposes this
      // request together with any draft request.
      CheckoutSuccessActivity.this.disposables.add(disposable);
    }

    @Override
    public void onSuccess(AwardPointsForSaleResponse result) {
      String accumulatedPointTitleText = "";
      String accumulatedPointTextText = "";
      CheckoutSuccessActivity.this.rewardsLoadingLayout = (LinearLayout) CheckoutSuccessActivity.this.findViewById(
          R.id.rewardsLoadingLayout);
      CheckoutSuccessActivity.this.rewardsLoadingLayout.setVisibility(View.GONE);
      // Success needs a non-null response whose success flag is non-null and true; a null or false
      // flag goes to the retry row like an error, but with CheckoutRetryClickListener instead of
      // AwardPointsRetryListener.
      if (result != null && result.getSuccess() != null && result.getSuccess()) {
        pointsDetailLayout = (LinearLayout) findViewById(R.id.pointsDetailLayout);
        pointsDetailLayout.setVisibility(View.VISIBLE);
        Optional<AdditionalInfoMessage> message = BusinessHelper.StoreFrontConfigs.getRewardsPayNowCheckoutSuccessMessage(
            getApplicationContext());
        accumulatedPointTitle = (TextView) findViewById(R.id.accumulated_point_title);
        accumulatedPointText = (TextView) findViewById(R.id.accumulated_point_text);
        // The provider name is filled in only when the configured name matches the literal below,
        // ignoring case; otherwise it stays empty, and so does the {1} placeholder or format
        // argument. WordUtils.capitalize upper-cases the first letter of each word, e.g. "abc"
        // becomes "Abc".
        String rewardsProviderName = "";
        Optional<String> localizedText = BusinessHelper.getRewardsProviderName(
            getApplicationContext());
        if (localizedText.isPresent()) {
          if (!localizedText.isEmpty() && localizedText.get().equalsIgnoreCase("fivestars")) {
            rewardsProviderName = org.apache.commons.lang3.text.WordUtils.capitalize(localizedText.orElse(""));
          }
        }
        String myRewardsTabName = "";
        Optional<String> localizedTabName = BusinessHelper.StoreFrontConfigs.getRewardsTabName(
            getApplicationContext());
        // The tab name comes from the store-front config when present, else from the
        // title_my_rewards string; it fills {0} in the message text and the view-rewards button
        // label.
        if (localizedTabName.isPresent() && !localizedTabName.isEmpty()) {
          myRewardsTabName = localizedTabName.get();
        } else {
          myRewardsTabName = CheckoutSuccessActivity.this.getResources().getString(
              R.string.title_my_rewards);
        }
        // Without a configured message, fall back to the default texts
        if (!message.isPresent() && message.isEmpty()) {
          // The default title is a format string that takes the awarded points and then the
          // provider name as text.
          accumulatedPointTitleText = String.format(
              CheckoutSuccessActivity.this.getResources()
                  .getString(R.string.pay_now_accumulated_points_success_title_message),
              String.valueOf(result.getAwardedPoints()), rewardsProviderName);
          accumulatedPointTextText = CheckoutSuccessActivity.this.getResources().getString(
              R.string.pay_now_accumulated_points_success_text_message);
        } else {
          // Configured message: in the title, {0} becomes the awarded points and {1} the provider
          // name, so "Earned {0} points" with 25 points gives "Earned 25 points". An empty English
          // title or text leaves that view with an empty string, not the default.
          AdditionalInfoMessage checkoutMessage = message.get();
          AdditionalInfoMessage.Message1 title = checkoutMessage.getTitle();
          AdditionalInfoMessage.Message1 text = checkoutMessage.getText();
          if (!TextUtils.isEmpty(title.getEn())) {
            accumulatedPointTitleText = title.getEn().replace("{0}",
                String.valueOf(result.getAwardedPoints())).replace("{1}", rewardsProviderName);
          }
          if (!TextUtils.isEmpty(text.getEn())) {
            accumulatedPointTextText = text.getEn();
            // Only the text's {0} is replaced, with the tab name, e.g. "See them in {0}" with tab
            // "My Rewards" gives "See them in My Rewards".
            if (accumulatedPointTextText.contains("{0}")) {
              accumulatedPointTextText = accumulatedPointTextText.replace("{0}",
                  myRewardsTabName);
            }
          }
        }

        accumulatedPointTitle.setText(accumulatedPointTitleText);
        accumulatedPointText.setText(accumulatedPointTextText);
        viewRewardsLayout = findViewById(R.id.view_rewards_layout);
        TextView viewRewardTxt = CheckoutSuccessActivity.this.findViewById(R.id.view_rewards_text);
        // The button label is a format string that takes the tab name as its argument.
        viewRewardTxt.setText(String.format(
            CheckoutSuccessActivity.this.getResources().getString(
                R.string.view_rewards_btn_text), myRewardsTabName));
        viewRewardsLayout.setOnClickListener(new RewardsClickListener(this));
      } else {
        // Failure path: hides loading and shows the retry row; setOnClickListener replaces
        // whatever listener the button had before.
        CheckoutSuccessActivity.this.rewardsLoadingLayout = (LinearLayout) CheckoutSuccessActivity.this.findViewById(
            R.id.rewardsLoadingLayout);
        CheckoutSuccessActivity.this.pointsRetryLayout = (LinearLayout) CheckoutSuccessActivity.this.findViewById(
            R.id.pointsRetryLayout);
        CheckoutSuccessActivity.this.pointsRetryLayout.setVisibility(View.VISIBLE);
        Button pointsRetryBtn = CheckoutSuccessActivity.this.findViewById(R.id.pointsRetryBtn);
        CheckoutSuccessActivity.this.rewardsLoadingLayout.setVisibility(View.GONE);
        pointsRetryBtn.setOnClickListener(new CheckoutRetryClickListener(this));
      }
    }

    @Override
    public void onError(Throwable e) {
      // Any error from the request shows the retry row. Its button gets AwardPointsRetryListener,
      // which hides the row, shows loading and subscribes a fresh observer, so each retry passes
      // through these callbacks again.
      CheckoutSuccessActivity.this.rewardsLoadingLayout = (LinearLayout) CheckoutSuccessActivity.this.findViewById(
          R.id.rewardsLoadingLayout);
      CheckoutSuccessActivity.this.pointsRetryLayout = (LinearLayout) CheckoutSuccessActivity.this.findViewById(
          R.id.pointsRetryLayout);
      CheckoutSuccessActivity.this.pointsRetryLayout.setVisibility(View.VISIBLE);
      Button pointsRetryBtn = CheckoutSuccessActivity.this.findViewById(R.id.pointsRetryBtn);
      CheckoutSuccessActivity.this.rewardsLoadingLayout.setVisibility(View.GONE);
      pointsRetryBtn.setOnClickListener(new AwardPointsRetryListener(this));
    }
  }

  /**
   * Same flow as AwardPointsObserver, for the pay-later draft response and using the pay-later
   * message and strings; here any non-null response counts as success, since no success flag is
   * checked.
   */
  final class DraftPointsObserver implements SingleObserver<DraftPointsForSaleResponse> {
    // Enclosing activity, for listeners declared outside this class
    final CheckoutSuccessActivity activity = CheckoutSuccessActivity.this;


    @Override
    public void onSubscribe(Disposable disposable) {
      CheckoutSuccessActivity.this.disposables.add(disposable);
    }

    @Override
    public void onSuccess(DraftPointsForSaleResponse result) {
      String accumulatedPointTitleText = "";
      String accumulatedPointTextText = "";
      CheckoutSuccessActivity.this.rewardsLoadingLayout = (LinearLayout) CheckoutSuccessActivity.this.findViewById(
          R.id.rewardsLoadingLayout);
      CheckoutSuccessActivity.this.rewardsLoadingLayout.setVisibility(View.GONE);
      if (result != null) {
        pointsDetailLayout = (LinearLayout) findViewById(R.id.pointsDetailLayout);
        pointsDetailLayout.setVisibility(View.VISIBLE);
        Optional<AdditionalInfoMessage> message = BusinessHelper.StoreFrontConfigs.getRewardsPayLaterCheckoutSuccessMessage(
            getApplicationContext());
        accumulatedPointTitle = (TextView) findViewById(R.id.accumulated_point_title);
        accumulatedPointText = (TextView) findViewById(R.id.accumulated_point_text);
        String rewardsProviderName = "";
        Optional<String> localizedText = BusinessHelper.getRewardsProviderName(
            getApplicationContext());
        if (localizedText.isPresent()) {
          if (!localizedText.isEmpty() && localizedText.get().equalsIgnoreCase("fivestars")) {
            rewardsProviderName = org.apache.commons.lang3.text.WordUtils.capitalize(localizedText.orElse(""));
          }
        }
        String myRewardsTabName = "";
        Optional<String> localizedTabName = BusinessHelper.StoreFrontConfigs.getRewardsTabName(
            getApplicationContext());
        if (localizedTabName.isPresent() && !localizedTabName.isEmpty()) {
          myRewardsTabName = localizedTabName.get();
        } else {
          myRewardsTabName = CheckoutSuccessActivity.this.getResources().getString(
              R.string.title_my_rewards);
        }
        // Without a configured message, fall back to the default texts
        if (!message.isPresent() && message.isEmpty()) {
          accumulatedPointTitleText = String.format(
              CheckoutSuccessActivity.this.getResources()
                  .getString(R.string.pay_later_accumulated_points_success_title_message),
              String.valueOf(result.getAwardedPoints()), rewardsProviderName);
          accumulatedPointTextText = CheckoutSuccessActivity.this.getResources().getString(
              R.string.pay_later_accumulated_points_success_text_message);
        } else {
          AdditionalInfoMessage checkoutMessage = message.get();
          AdditionalInfoMessage.Message1 title = checkoutMessage.getTitle();
          AdditionalInfoMessage.Message1 text = checkoutMessage.getText();
          if (!TextUtils.isEmpty(title.getEn())) {
            accumulatedPointTitleText = title.getEn().replace("{0}",
                String.valueOf(result.getAwardedPoints())).replace("{1}", rewardsProviderName);
          }
          if (!TextUtils.isEmpty(text.getEn())) {
            accumulatedPointTextText = text.getEn();
            if (accumulatedPointTextText.contains("{0}")) {
              accumulatedPointTextText = accumulatedPointTextText.replace("{0}",
                  myRewardsTabName);
            }
          }
        }
        accumulatedPointTitle.setText(accumulatedPointTitleText);
        accumulatedPointText.setText(accumulatedPointTextText);
        viewRewardsLayout = findViewById(R.id.view_rewards_layout);
        TextView viewRewardTxt = CheckoutSuccessActivity.this.findViewById(R.id.view_rewards_text);
        viewRewardTxt.setText(String.format(
            CheckoutSuccessActivity.this.getResources().getString(
                R.string.view_rewards_btn_text), myRewardsTabName));
        viewRewardsLayout.setOnClickListener(new CheckoutRewardsClickListener(this));
      } else {
        CheckoutSuccessActivity.this.rewardsLoadingLayout = (LinearLayout) CheckoutSuccessActivity.this.findViewById(
            R.id.rewardsLoadingLayout);
        CheckoutSuccessActivity.this.pointsRetryLayout = (LinearLayout) CheckoutSuccessActivity.this.findViewById(
            R.id.pointsRetryLayout);
        CheckoutSuccessActivity.this.pointsRetryLayout.setVisibility(View.VISIBLE);
        Button pointsRetryBtn = CheckoutSuccessActivity.this.findViewById(R.id.pointsRetryBtn);
        CheckoutSuccessActivity.this.rewardsLoadingLayout.setVisibility(View.GONE);
        // The null-response retry uses CheckoutRetryClickListener2, while onError below uses
        // RetryClickListener.
        pointsRetryBtn.setOnClickListener(new CheckoutRetryClickListener2(this));
      }
    }

    @Override
    public void onError(Throwable e) {
      // Unlike the award observer, this hides loading before showing the retry row; the end state
      // is the same.
      CheckoutSuccessActivity.this.rewardsLoadingLayout = (LinearLayout) CheckoutSuccessActivity.this.findViewById(
          R.id.rewardsLoadingLayout);
      CheckoutSuccessActivity.this.rewardsLoadingLayout.setVisibility(View.GONE);
      CheckoutSuccessActivity.this.pointsRetryLayout = (LinearLayout) CheckoutSuccessActivity.this.findViewById(
          R.id.pointsRetryLayout);
      CheckoutSuccessActivity.this.pointsRetryLayout.setVisibility(View.VISIBLE);
      Button pointsRetryBtn = CheckoutSuccessActivity.this.findViewById(R.id.pointsRetryBtn);
      pointsRetryBtn.setOnClickListener(new RetryClickListener(this));
    }
  }

  /**
   * Runs once the window is attached, after onCreate. The rewards card appears and the delayed
   * runnable is posted only when rewards are enabled for the business, a user token is stored and
   * the IS_CUSTOMER_ENROLLED_FOR_REWARDS extra equals "true" ignoring case.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The null check on the extra runs before equalsIgnoreCase, so a missing extra just skips the
    // block.
    if (BusinessHelper.isRewardsEnabledBusiness(this) && !ContextHelper.getUserToken(
        this).isEmpty() && this.getIntent().getStringExtra(
        "IS_CUSTOMER_ENROLLED_FOR_REWARDS") != null && this.getIntent().getStringExtra(
        "IS_CUSTOMER_ENROLLED_FOR_REWARDS").equalsIgnoreCase("true")) {

      final LinearLayout loyaltyCardLayout = findViewById(R.id.checkoutRewardsCard);
      loyaltyCardLayout.setVisibility(View.VISIBLE);

      // A no-argument Handler binds to the calling thread's looper, here the main thread, so the
      // runnable runs on the UI thread after the delay read from the
      // accumulated_points_retrieval_delay_time resource.
      Handler handler = new Handler();
      handler.postDelayed(new CheckoutPaymentRunnable(this),
          this.getResources().getInteger(R.integer.accumulated_points_retrieval_delay_time));
    }
  }

  public void onGoToHomeClick(View view) {
    goToMain();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_checkout_success_screen);
    this.getSupportActionBar().setTitle(this.getString(R.string.checkout_success_screen_title));
    // SRC_ATOP paints the app-bar text colour over only the arrow's opaque pixels, so the icon
    // keeps its shape.
    Drawable upArrow = this.getResources().getDrawable(
        R.drawable.abc_ic_ab_back_material);
    upArrow.setColorFilter(this.getResources().getColor(R.color.app_bar_text_color),
        PorterDuff.Mode.SRC_ATOP);
    this.getSupportActionBar().setHomeAsUpIndicator(upArrow);
    this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    businessInfo = BusinessHelper.getBusinessInfo(this);
    this.context = this;
    CartHelper.resetCart(this);
    ContextHelper.clearPromoCodeItem(this);
    ContextHelper.clearReservedRewards(this);
    // Any of these extras may be null; orderType and paymentType must be enum constant names for
    // getCheckoutMessage, which is called later in this method.
    orderTrxId = this.getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
    orderAmount = this.getIntent().getStringExtra("ORDER_AMOUNT_INTENT");
    orderNumber = this.getIntent().getStringExtra("ORDER_NUMBER_INTENT");
    orderType = this.getIntent().getStringExtra("CHECKOUT_ORDER_TYPE");
    paymentType = this.getIntent().getStringExtra("CHECKOUT_PAYMENT_TYPE");

    // A blank value is ignored, so the field stays null instead of holding whitespace, and
    // SyncTransactionTask then receives null.
    if (this.getIntent().getStringExtra("ESTIMATED_DELIVERY_TIME") != null && !this.getIntent()
        .getStringExtra("ESTIMATED_DELIVERY_TIME")
        .trim()
        .equals("")) {
      estimatedDeliveryTime = this.getIntent().getStringExtra("ESTIMATED_DELIVERY_TIME");
    }

    if (this.getIntent().getStringExtra("DELIVERY_TRACKING_URL") != null && !this.getIntent()
        .getStringExtra("DELIVERY_TRACKING_URL")
        .trim()
        .equals("")) {
      this.deliveryTrackingUrl = this.getIntent().getStringExtra("DELIVERY_TRACKING_URL");
    }

    LinearLayout postDeliveryPickupMessage = findViewById(R.id.postPickupSuccessMessages);
    TextView postDeliveryPickupText = findViewById(R.id.postPickupSuccessMessageText);
    TextView postDeliveryPickupTitle = findViewById(R.id.postPickupSuccessMessageTitle);
    LinearLayout trackMapLayout = findViewById(R.id.trackMapLayout);
    // The tracking row shows only when the business has at least one delivery provider and a
    // non-blank tracking URL was passed; for example, providers present with a URL of "  " hides
    // it.
    if (businessInfo.getDeliveryProviders() == null) {
      trackMapLayout.setVisibility(View.GONE);
    } else {
      if (businessInfo.getDeliveryProviders().size() == 0) {
        trackMapLayout.setVisibility(View.GONE);

      } else if (deliveryTrackingUrl == null || deliveryTrackingUrl.trim().equals("")) {
        trackMapLayout.setVisibility(View.GONE);

      } else {
        trackMapLayout.setVisibility(View.VISIBLE);

      }
    }

    // Without the pickup message extra, the message block and text are hidden. With it, the text
    // is rendered as HTML, and the title is set only if its own extra exists; otherwise the
    // layout's title stays.
    if (this.getIntent().getStringExtra("PICKUP_POST_CHECKOUT_SUCCESS_INTENT") == null) {
      postDeliveryPickupMessage.setVisibility(View.GONE);
      postDeliveryPickupText.setVisibility(View.GONE);
    } else {
      postDeliveryPickupText.setText(Html.fromHtml(
          this.getIntent().getStringExtra("PICKUP_POST_CHECKOUT_SUCCESS_INTENT")));
      if (this.getIntent().getStringExtra("PICKUP_POST_CHECKOUT_SUCCESS_TITLE") != null) {
        postDeliveryPickupTitle.setText(
            this.getIntent().getStringExtra("PICKUP_POST_CHECKOUT_SUCCESS_TITLE"));
      }
    }

    // Defaults differ: the flow flag is off when its extra is absent, while the duplicate flag is
    // assumed true.
    saveCardOnFileFlowEnabled = this.getIntent().getBooleanExtra("SAVE_CARD_ONFILE_FLOW_ENALED",
        false);
    saveCardOnFileDuplicate = this.getIntent().getBooleanExtra("SAVE_CARD_ON_FILE_DUPLICATE",
        true);
    BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(this);
    ImageView orderQrCode = findViewById(R.id.orderQRCode);
    TextView receiptId = findViewById(R.id.receiptIdText);
    TextView totalAmountTv = findViewById(R.id.totalAmountText);
    hideLoyaltyCard(businessInfo);
    // The QR bitmap is generated from orderTrxId.
    Bitmap qrCode = PurchaseHelper.getQRCode(this.orderTrxId);
    orderQrCode.setImageBitmap(qrCode);
    getApplicationContext().getResources().getInteger(R.integer.payment_transaction_show_digits);
    // The receipt number gets a "#" prefix, e.g. order number 1042 shows as "#1042"; without the
    // extra the view keeps its layout text.
    if (getIntent().getStringExtra("ORDER_NUMBER_INTENT") != null) {
      receiptId.setText("#" + orderNumber);
    }
    TextView orderId = findViewById(R.id.orderIdText);
    orderId.setText(
        String.format(this.getString(R.string.purchase_screen_order_id_text), orderTrxId));
    // The view's layout text serves as a format template. Its placeholder receives the formatted
    // amount and the result is parsed as HTML, so markup in the template, such as bold tags, is
    // rendered.
    String totalAmountText = totalAmountTv.getText().toString();
    totalAmountText = String.format(totalAmountText,
        ContextHelper.formatCurrency(this, ContextHelper.formatAmount(this.orderAmount)));
    totalAmountTv.setText(Html.fromHtml(totalAmountText));
    trackMapLayout.setOnClickListener(new CheckoutSuccessClickListener(this));
    // Runs CheckoutReadyRunnable on the main thread after a fixed one-second delay.
    new Handler().postDelayed(new CheckoutReadyRunnable(this), 1000L);
    showAdditionalMessage();
    // The cast requires the application object to be a JalrivikApp. Injection runs last, so
    // anything it supplies is not available to the earlier steps of onCreate.
    this.presenter = ((JalrivikApp) this.getApplicationContext()).appComponent
        .checkoutComponentBuilder().build();
    this.presenter.inject(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // This item id leads to goToMain, which starts MainActivity and finishes this screen; the
    // event is still passed on to super.
    if (item.getItemId() == 16908332) {
      goToMain();
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Empty and without a call to super, so the back key does nothing here; the screen is left
   * through goToMain from the home button or the item handled above.
   */
  @Override
  public void onBackPressed() {
  }
}
