/*
 * Runs the standalone sign-up screen. onCreate injects dependencies, binds the form, and sets up
 * the rewards consent row, the dial code, the theme and the birthday picker. Submitting takes two
 * taps: the first hides the keyboard and scrolls to the bottom, and the second sends the trimmed
 * fields to signUp on the io scheduler, with results delivered on the main thread. On success,
 * SignUpObserver calls completeSignUp, which accepts the consumer terms. On failure,
 * handleSignUpError puts the message on the matching field or passes it to handleResult. Every
 * SignUpObserver subscription goes into disposables, which onDestroy disposes.
 */
package io.jalrivik.basic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.SingleObserver;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.api.ConsumerService;
import io.jalrivik.basic.api.SignInSignUpService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.SignUpErrors;
import io.jalrivik.basic.injection.ActivityInjector;
import io.jalrivik.basic.injection.AuthComponent;
import io.jalrivik.basic.rest.domain.CountryData;
import io.jalrivik.basic.rest.response.SignUpResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomScrollView;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SignUpActivity extends BaseSessionActivity {

    /**
     * Both injectors are built from the application's component and applied in onCreate before
     * super.onCreate, so injected members are set before the base activity's own creation runs.
     */
    private AuthComponent activityInjector;
    private ActivityInjector screenInjector;

    /**
     * signUpRepository performs the sign-up call in onRegistrationSubmit, and
     * accountUpdateRepository accepts the consumer terms in completeSignUp.
     */
    SignInSignUpService signUpRepository;
    ConsumerService accountUpdateRepository;

    EditText dialCodeEditText;
    EditText nameEditText;
    EditText emailEditText;
    EditText passwordEditText;
    EditText msisdnEditText;
    EditText birthdayEditText;
    ProgressBar progressBar;
    Button submitButton;
    TextView termsText;
    TextView mobileVerificationText;
    TextView headerText;
    TextView nameLabel;
    TextView birthdayLabel;
    TextView emailLabel;
    TextView msisdnLabel;
    TextView mobileVerificationLabel;
    TextView passwordLabel;
    TextView loginLink;
    TextView emailPromotionsText;
    TextView rewardsConsentText;
    ImageView backgroundImage;
    ImageView showPasswordIcon;
    CheckBox emailPromotionsCheckBox;
    CheckBox rewardsConsentCheckBox;
    CustomScrollView signUpScrollView;

    LinearLayout signUpLayout;
    LinearLayout birthdayInputLayout;
    LinearLayout mobileVerificationLayout;
    LinearLayout rewardsConsentLayout;

    /**
     * Starts at the current time and is shared by setDefaultBirthday and the birthday picker,
     * which opens on this calendar's year, month and day.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Holds the sign-up subscriptions added by SignUpObserver.onSubscribe, so onDestroy can cancel
     * a request that is still running.
     */
    final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Sent as the last signUp argument and starts as false.
     */
    boolean promoConsent = false;
    Activity activity;
    /**
     * Read from the SIGN_IN_ACTIVITY_FRAG_INTENT extra. In goToHome a null value sends multi-store
     * businesses to the store list, and any other value is forwarded to MainActivity.
     */
    String mainFragIntent;
    /**
     * Stays false until the first submit tap, so that tap only scrolls and the following tap
     * actually submits.
     */
    boolean submitConfirmed;

    /**
     * Falls back to a fresh View when nothing has focus, so getWindowToken is never called on
     * null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The terms call runs on the io scheduler and reports on the main thread, and the sign-up
     * response is handed to SignUpResponseObserver so the account data is still available after
     * the terms step.
     */
    void completeSignUp(SignUpResponse signUpResponse) {
        accountUpdateRepository.acceptConsumerTerms(ContextHelper.createUpdateConsumerTermsRequest())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SignUpResponseObserver(this, signUpResponse));
    }

    /**
     * Maps AppException codes to the input field they concern: for example, "SI-E-1002" falls
     * through to the "SI-E-1006" case and marks the email field. Each matched case focuses its
     * field, shows the display message there and returns. An AppException with an unmatched code
     * leaves the switch and goes to handleResult unchanged.
     */
    private void handleSignUpError(Throwable throwable) {
        AppException exception;
        if (throwable instanceof AppException) {
            exception = (AppException) throwable;
            String errorCode = exception.getCode();
            switch (errorCode) {
                case "SI-E-1005":
                    msisdnEditText.requestFocus();
                    msisdnEditText.setError(exception.getDisplayMessage());
                    return;

                case "SI-E-1002":

                case "SI-E-1006":
                    emailEditText.requestFocus();
                    emailEditText.setError(exception.getDisplayMessage());
                    return;

                case "SI-E-1001":
                    nameEditText.requestFocus();
                    nameEditText.setError(exception.getDisplayMessage());
                    return;

                case "SI-E-1003":

                case "SI-E-1004":
                    passwordEditText.requestFocus();
                    // The show-password icon is hidden while the password field shows its error.
                    showPasswordIcon.setVisibility(View.GONE);
                    passwordEditText.setError(exception.getDisplayMessage());
                    return;

                case "SI-E-1012":

                case "SI-E-1013":
                    // The birthday click handler turns focusability off, so it has to be switched
                    // back on before requestFocus can move focus to the field.
                    birthdayEditText.setFocusableInTouchMode(true);
                    birthdayEditText.setFocusable(true);
                    birthdayEditText.requestFocus();
                    birthdayEditText.setError(exception.getDisplayMessage());
                    return;

                default:
                    break;
            }
        } else {
            // Any throwable that is not an AppException is replaced by the default sign-up error.
            exception = SignUpErrors.defaultSignUpError(this, null);
        }
        // Errors that belong to no input field go to the generic error handling
        handleResult(exception);
    }

    /**
     * Mobile verification takes precedence over email verification when both are enabled, and a
     * null business info goes straight to goToHome.
     */
    void routeAfterSignUp(SignUpResponse signUpResponse) {
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(this);
        if ((businessInfo != null) && businessInfo.isConsumerMsisdnVerificationEnabled()) {
            openMobileVerification(signUpResponse);
        } else if ((businessInfo != null) && businessInfo.isConsumerEmailVerificationEnabled()) {
            openEmailVerification(signUpResponse);
        } else {
            goToHome();
        }
    }

    private void openEmailVerification(SignUpResponse signUpResponse) {
        // finish runs before startActivity in each navigation method, so the sign-up screen does
        // not remain on the back stack.
        Intent intent = new Intent(this, EmailVerificationActivity.class);
        intent.putExtra("EMAIL", signUpResponse.getAccount().getUsername());
        finish();
        startActivity(intent);
    }

    private void openMobileVerification(SignUpResponse signUpResponse) {
        Intent intent = new Intent(this, MobileNumberVerificationActivity.class);
        intent.putExtra("MSISDN", signUpResponse.getAccount().getMsisdn());
        finish();
        startActivity(intent);
    }

    /**
     * The store list is chosen only for a multi-store business with no fragment target. With
     * mainFragIntent set, even a multi-store business goes to MainActivity, which receives the
     * value under MAIN_ACTIVITY_FRAG_INTENT.
     */
    private void goToHome() {
        Intent intent;
        if (ContextHelper.isMultiStoreBusiness(getApplicationContext()) && mainFragIntent == null) {
            intent = new Intent(this, BusinessStoresActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("MAIN_ACTIVITY_FRAG_INTENT", mainFragIntent);
        }
        finish();
        startActivity(intent);
    }

    /**
     * Uses MM/dd/yyyy, the same pattern onRegistrationSubmit parses the birthday with.
     */
    final void setDefaultBirthday() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        birthdayEditText.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Hides the dial code field and gives the number field the full width at a height of 35dp with
     * no left margin. applyDimension scales 35dp by the display density, so at density 2.0 the
     * height is 70px.
     */
    private void adjustMobileInputLayout() {
        dialCodeEditText.setVisibility(View.GONE);
        int dp = 35;
        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getApplicationContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px);
        params.leftMargin = 0;
        msisdnEditText.setLayoutParams(params);
    }

    @Override
    protected boolean isErrorDialogEnabled() {
        return false;
    }

    /**
     * Uses termsText, emailPromotionsText, mobileVerificationText and the edit texts, which
     * onCreate looks up before this call, so it must stay after those lookups. The light palette
     * and background apply only when the starter_screen_background string equals "light", and any
     * other value loads the default background.
     */
    private void bindViews() {
        backgroundImage = findViewById(R.id.sign_up_screen_background);
        headerText = findViewById(R.id.registrationHeaderText);
        nameLabel = findViewById(R.id.nameTextView);
        emailLabel = findViewById(R.id.emailTextView);
        msisdnLabel = findViewById(R.id.msisdnTextView);
        mobileVerificationLabel = findViewById(R.id.mobileNumberVerificationText);
        passwordLabel = findViewById(R.id.passwordTextView);
        birthdayLabel = findViewById(R.id.birthdayTextView);
        loginLink = findViewById(R.id.loginLinkText);
        signUpLayout = findViewById(R.id.sign_up_screen_layout);

        if (getResources().getString(R.string.starter_screen_background).equals("light")) {
            signUpLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.theme_dark_10_perc_shade_bg));
            headerText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            nameLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            emailLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            msisdnLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            mobileVerificationLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            passwordLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            birthdayLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            loginLink.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            termsText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            emailPromotionsText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            mobileVerificationText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));

            ImageLoaderHelper.loadResourceImage(this, R.drawable.starter_screen_bg_light, backgroundImage);
            // Each input's background alpha comes from the light_theme_input_opacity integer
            // resource.
            nameEditText.getBackground().setAlpha(getResources().getInteger(R.integer.light_theme_input_opacity));
            nameEditText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            emailEditText.getBackground().setAlpha(getResources().getInteger(R.integer.light_theme_input_opacity));
            emailEditText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            passwordEditText.getBackground().setAlpha(getResources().getInteger(R.integer.light_theme_input_opacity));
            passwordEditText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            msisdnEditText.getBackground().setAlpha(getResources().getInteger(R.integer.light_theme_input_opacity));
            msisdnEditText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            dialCodeEditText.getBackground().setAlpha(getResources().getInteger(R.integer.light_theme_input_opacity));
            dialCodeEditText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));
            birthdayEditText.getBackground().setAlpha(getResources().getInteger(R.integer.light_theme_input_opacity));
            birthdayEditText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_theme_text_color));

        } else {
            ImageLoaderHelper.loadResourceImage(this, R.drawable.starter_screen_bg, backgroundImage);
        }
    }

    /**
     * When the business country is null nothing changes, so the dial code field stays visible and
     * empty. When no country data is found, the dial code field is hidden instead.
     */
    private void loadDialCode() {
        String country = BusinessHelper.getBusinessInfo(getApplicationContext()).getCountry();
        if (country != null) {
            final CountryData data = ContextHelper.getCountryData(country, getApplicationContext());
            if (data != null) {
                String code = data.getDialCode();
                dialCodeEditText.setText(code);
            } else {
                adjustMobileInputLayout();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate so that injected members are available to the
        // base class's creation.
        activityInjector = ((JalrivikApp) getApplicationContext())
                .appComponent.authComponentBuilder()
                .build();
        activityInjector.inject(this);

        screenInjector = ((JalrivikApp) getApplicationContext())
                .appComponent.activityInjectorFactory()
                .create();
        screenInjector.injectSignUp(this);

        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standalone_signup_screen);

        // Portrait is forced only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        nameEditText = findViewById(R.id.nameEditText);
        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        msisdnEditText = findViewById(R.id.msisdnEditText);
        dialCodeEditText = findViewById(R.id.msisdnEditTextDialCode);
        birthdayEditText = findViewById(R.id.birthdayEditText);
        progressBar = findViewById(R.id.progressCircle);
        submitButton = findViewById(R.id.registerSubmitBtn);
        termsText = findViewById(R.id.termsAndConditionsText);
        emailPromotionsText = findViewById(R.id.emailPromotionsConsentSelectionText);
        emailPromotionsCheckBox = findViewById(R.id.emailPromotionsConsentSelectionCheckBox);
        mobileVerificationText = findViewById(R.id.mobileNumberVerificationText);

        showPasswordIcon = findViewById(R.id.showPassword);
        mobileVerificationLayout = findViewById(R.id.mobileNumberVerificationLayout);
        birthdayInputLayout = findViewById(R.id.birthdayInputArea);
        // Stored for goToHome to forward after a successful sign-up.
        mainFragIntent = getIntent().getStringExtra("SIGN_IN_ACTIVITY_FRAG_INTENT");

        rewardsConsentLayout = findViewById(R.id.rewardsConsentSelectionLayout);
        rewardsConsentText = findViewById(R.id.rewardsConsentSelectionText);
        signUpScrollView = findViewById(R.id.signupScrollView);
        // The global-layout and touch listeners, and the bottom-reached callback, all receive this
        // activity.
        signUpScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new SignUpScrollListener(this));

        signUpScrollView.setOnTouchListener(new SignUpTouchListener(this));
        if(!submitConfirmed){
            signUpScrollView.setOnBottomReachedListener(new SignUpScrollCallback(this));
        }


        // The rewards consent row is shown only when rewards are enabled and a provider name is
        // present and equals "fivestars", ignoring case. isPresent is checked before get.
        if (BusinessHelper.isRewardsEnabledBusiness(getApplicationContext()) &&
                BusinessHelper.getRewardsProviderName(getApplicationContext()).isPresent() &&
                BusinessHelper.getRewardsProviderName(getApplicationContext())
                        .get()
                        .equalsIgnoreCase("fivestars")) {
            rewardsConsentLayout.setVisibility(View.VISIBLE);
            rewardsConsentCheckBox = findViewById(R.id.rewardsConsentSelectionCheckBox);

            SignUpTermsSpan signUpTermsSpan = new SignUpTermsSpan(this);
            SignUpPrivacySpan signUpPrivacySpan = new SignUpPrivacySpan(this);
            String fivestarsAgreementText = getString(R.string.signup_fivestars_rewards_agreement_display_text);
            // Keys and spans are paired by index, so "Terms" opens signUpTermsSpan and "Privacy
            // Policy" opens signUpPrivacySpan. Both words must occur in the agreement string.
            String[] keyString = {"Terms", "Privacy Policy"};
            ClickableSpan[] clickableSpans = {signUpTermsSpan, signUpPrivacySpan};

            setClickableSpans(fivestarsAgreementText, rewardsConsentText, keyString, clickableSpans);
            rewardsConsentCheckBox.setOnCheckedChangeListener(new SignUpCheckedListener(this));

        } else {
            rewardsConsentLayout.setVisibility(View.GONE);
        }
        // With the country code disabled, the dial code field is hidden. Otherwise loadDialCode
        // fills it, or hides it if there is no country data.
        if (BusinessHelper.StoreFrontConfigs.isCountryCodeDisabled(getApplicationContext())) {
            adjustMobileInputLayout();
        } else {
            loadDialCode();
        }
        // Must run after the findViewById calls above, because it themes views those calls bound.
        bindViews();
        if (BusinessHelper.getBusinessInfo(getApplicationContext()).isConsumerMsisdnVerificationEnabled()) {
            mobileVerificationLayout.setVisibility(View.VISIBLE);
            mobileVerificationText.setText(Html.fromHtml(getString(R.string.signup_mobile_verification_text)));
        } else {
            mobileVerificationLayout.setVisibility(View.GONE);
        }

        // The movement method makes links inside the HTML terms text respond to taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        termsText.setText(Html.fromHtml(getResources().getString(R.string.signup_terms_and_conditions_text)));
        termsText.setOnClickListener(new SignUpAddressClickListener(this));


        // Email promotion consent starts checked, so it is sent as true unless the user unticks
        // it.
        emailPromotionsCheckBox.setChecked(true);
        nameEditText.setOnClickListener(new ClearErrorListener(this));
        passwordEditText.setOnClickListener(new SignUpClickListener(this));
        emailEditText.setOnClickListener(new SignUpFieldErrorClearListener(this));
        msisdnEditText.setOnClickListener(new SignUpSecondFieldErrorClearListener(this));
        showPasswordIcon.setOnClickListener(new SignUpPasswordToggleListener(this));
        final DatePickerDialog.OnDateSetListener dateListener = new SignUpDateSetListener(this);

        // When the birthday field is disabled, onRegistrationSubmit also skips reading it and
        // sends an empty birthdate.
        if (!BusinessHelper.StoreFrontConfigs.isSignUpBirthdayFieldEnabled(getApplicationContext())) {
            birthdayInputLayout.setVisibility(View.GONE);
        }

        // Clears any earlier error and makes the field non-focusable, so a tap opens the date
        // picker instead of focusing the text. handleSignUpError turns focusability back on.
        birthdayEditText.setOnClickListener((View v) -> {
            birthdayEditText.setError(null);
            birthdayEditText.setFocusable(false);
            new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing after super.onDestroy stops a running sign-up from calling back into a
        // destroyed activity.
        disposables.dispose();
    }

    /**
     * Only the second tap sends the request: it swaps the button for the progress bar and submits
     * the trimmed name, email, password and number. A birthday such as "03/14/1990" is sent as
     * "1990-03-14". If parsing fails, the stack trace is printed and birthdate stays empty.
     */
    public void onRegistrationSubmit(View view) {
        String name;
        String email;
        String password;
        String msisdn;
        String birthdate = "";

        boolean emailPromoConsent;

        // The first tap only scrolls the rest of the form into view; the next one submits
        if(submitConfirmed) {
            showProgress();

            name = nameEditText.getText().toString().trim();
            email = emailEditText.getText().toString().trim();
            password = passwordEditText.getText().toString().trim();
            msisdn = msisdnEditText.getText().toString().trim();
            emailPromoConsent = emailPromotionsCheckBox.isChecked();
            SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (BusinessHelper.StoreFrontConfigs.isSignUpBirthdayFieldEnabled(getApplicationContext())) {
                try {
                    birthdate = outputFormat.format(inputFormat.parse(birthdayEditText.getText().toString().trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            signUpRepository
                    .signUp(name, "", email, password, msisdn, birthdate, emailPromoConsent, promoConsent)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SignUpObserver());
        }else{
            // The scroll is posted 200ms later, and the flag is set right away, so the next tap
            // submits.
            hideKeyboard(activity);
            signUpScrollView.postDelayed(new SignUpScrollToBottomTask(this), 200);
            submitConfirmed = true;
        }
    }

    /**
     * finish is called first, so going back from sign-in does not return to this screen.
     */
    public void startSignInActivity(View v) {
        Intent intent = new Intent(this, SignInActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Does nothing when the business has no terms URL. Otherwise it shows the URL in a WebView
     * dialog that the close icon dismisses.
     */
    public void termsAndConditionsPageView(View v) {
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(this);

        if (businessInfo.getTermsAndConditionsUrl() != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            LayoutInflater inflater = this.getLayoutInflater();

            final View dialogLayout = inflater.inflate(R.layout.activity_signup_term_condions_dialog, null);


            dialogBuilder.setView(dialogLayout);

            final AlertDialog termsDialog = dialogBuilder.create();

            final WebView myWebView = dialogLayout.findViewById(R.id.urlWebView);

            ImageView dismissBtn = dialogLayout.findViewById(R.id.dialogCloseBtn);


            dismissBtn.setOnClickListener(new SignUpDismissClickListener(this, termsDialog));
            myWebView.loadUrl(businessInfo.getTermsAndConditionsUrl());
            // Setting the view again with zero spacing removes the dialog's default padding around
            // the layout.
            termsDialog.setView(dialogLayout, 0, 0, 0, 0);
            termsDialog.show();
        }
    }

    /**
     * showSubmitButton and showProgress are opposites, so exactly one of the button and the
     * progress bar is visible after either call.
     */
    final void showSubmitButton() {
        submitButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        submitButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog starts with the loading block visible and the web container hidden, and both
     * blocks are passed to SignUpWebViewClient. The message becomes the dialog title.
     */
    public void showFivestarsTerms(View v, String url, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = this.getLayoutInflater();

        final View dialogLayout = inflater.inflate(R.layout.activity_fivestars_term_dialog, null);


        dialogBuilder.setView(dialogLayout);

        final AlertDialog termsDialog = dialogBuilder.create();

        final WebView webView = dialogLayout.findViewById(R.id.urlFivestarsWebView);

        ImageView dismissBtn = dialogLayout.findViewById(R.id.dialogCloseBtn);

        TextView titleText = dialogLayout.findViewById(R.id.dialogTitle);
        titleText.setText(message);

        dismissBtn.setOnClickListener(new SignUpDismissClickListener2(this, termsDialog));

        final LinearLayout fivestarsLoading = dialogLayout.findViewById(R.id.fivestarsLoading);
        final LinearLayout webContainer = dialogLayout.findViewById(R.id.fivetstarWebView);

        fivestarsLoading.setVisibility(View.VISIBLE);
        TextView loadingText = dialogLayout.findViewById(R.id.fivestarsLoadinText);
        loadingText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.black));
        webContainer.setVisibility(View.GONE);
        WebViewClient webViewClient = new SignUpWebViewClient(this, fivestarsLoading, webContainer);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
        termsDialog.setView(dialogLayout, 0, 0, 0, 0);
        termsDialog.show();
    }

    /**
     * Each key is linked with the span at the same index, using the key's first occurrence in
     * fullText. For example, "Terms" at index 20 gets a span from 20 to 25. A key that is absent
     * makes indexOf return -1, and setSpan rejects the negative start. clickableSpans must be at
     * least as long as key.
     */
    public void setClickableSpans(String fullText, TextView textView, String[] key, ClickableSpan[] clickableSpans) {
        int[] index = new int[key.length];
        int i;
        SpannableString spannableString = new SpannableString(fullText);
        for (i = 0; i < index.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String clickable = key[i];
            int start = fullText.indexOf(clickable);
            int end = start + clickable.length();
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setHighlightColor(getResources().getColor(R.color.theme_main_color));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * On success the progress bar stays visible and control passes to completeSignUp. On error,
     * the message is placed first and then the submit button is shown again.
     */
    private final class SignUpObserver implements SingleObserver<SignUpResponse> {

        @Override
        public void onSubscribe(final io.reactivex.disposables.Disposable disposable) {
            disposables.add(disposable);
        }

        @Override
        public void onSuccess(SignUpResponse response) {
            Log.d("SignUpActivity", "Sign In Complete >> " + response);
            completeSignUp(response);
        }

        @Override
        public void onError(Throwable e) {
            Log.e("SignUpActivity", "A signUp error has occurred", e);
            handleSignUpError(e);
            showSubmitButton();
        }
    }
}
