/*
 * Runs the start screen in a fixed order. onCreate injects dependencies, applies the language,
 * starts the cache service and opens Realm. It then picks a layout from two boolean resources and
 * looks up the shared view fields. onResume checks for a rooted device before it registers
 * listeners and the registration receiver and starts a cache task. The starter model arrives
 * through an RxJava Single on the main thread into storeData, and the result either leaves the
 * screen, fetches consumer terms or shows the starter buttons. Each open method finishes this
 * activity before it starts the next one.
 */
package io.jalrivik.basic.activity;

import android.support.v4.content.LocalBroadcastManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Optional;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import io.reactivex.SingleObserver;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.activity.starter.StarterScreenSelector;
import io.jalrivik.basic.api.BusinessStoreService;
import io.jalrivik.basic.api.ConsumerService;
import io.jalrivik.basic.task.AutoUserCreationTask;
import io.jalrivik.basic.task.BusinessCachingTask;
import io.jalrivik.basic.task.NumberVerificationTask;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.injection.ActivityComponent;
import io.jalrivik.basic.injection.ActivityInjector;
import io.jalrivik.basic.rest.domain.NumberStatus;
import io.jalrivik.basic.rest.request.NumberVerificationRequest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.LanguageUtils;
import io.jalrivik.basic.util.TermsDialogHelper;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.BusinessCacheService;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.widget.RalewayTextView;
import io.jalrivik.basic.util.widget.social.FacebookLoginHandler;
import io.jalrivik.basic.util.widget.social.GoogleLoginHandler;
import io.realm.Realm;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Entry screen. It applies the app language, loads the store's starter model and then shows the
 * sign-in, guest or update controls. Depending on resource flags, it may instead hand off to the
 * mobile number flow. Of the listener callbacks, only onConnectivityChanged does any work.
 */
@SuppressLint("LongLogTag")
public class StarterActivity extends BaseSessionActivity
        implements ConnectivityReceiver.ConnectivityListener, RealmDbUpdateReceiver.RealmDbListener{

    protected boolean autoStart = true;

    protected int splashDelayMillis = 500;

    /**
     * Both components come from the application's app component in onCreate, and each injects this
     * activity before super.onCreate runs.
     */
    private ActivityComponent screenComponent;
    private ActivityInjector sessionComponent;

    // Broadcast receiver for the registration complete event
    private BroadcastReceiver registrationReceiver;

    // In-app state
    private Realm realm;
    /**
     * Built in onCreate and passed, together with realm, to every BusinessCachingTask started
     * here.
     */
    private BusinessCacheDateAccessHelper cacheDateHelper;
    /**
     * Device languages that applyLanguage accepts as they are when nothing is saved yet. Any other
     * device language then falls back to English.
     */
    private List<String> supportedLanguages = Arrays.asList("en", "es", "de");

    private CheckBox termsConditionsCheckbox;
    private RalewayTextView termsConditionsTextView;
    private RalewayTextView welcomeTextView;
    private RalewayTextView welcomeLongTextView;
    private StarterScreenSelector accountCreationView;
    private EditText mobileNumberEditText;
    private Button mobileNumberSubmitButton;

    /**
     * Assigned to this in onCreate. Methods that read resources or build dialogs through it must
     * run after that.
     */
    Activity activity;
    private FacebookLoginHandler facebookLoginHelper;
    private GoogleLoginHandler googleSignInHelper;

    /**
     * Source of the starter model for loadStoreData. businessRepository below handles both
     * fetching and accepting the consumer terms.
     */
    BusinessStoreService storeDataLoader;
    ConsumerService businessRepository;

    // View items
    private LinearLayout businessLoadingView;
    /**
     * hideLoading hides only progressCircle, so this text stays on screen and carries the error
     * message that showErrorWithRetry sets.
     */
    TextView loadingTextView;
    ProgressBar progressCircle;
    Button retryButton;
    private LinearLayout buttonSet;
    private LinearLayout offlineButtonSet;
    private LinearLayout socialLoginView, updateAppView;
    private RelativeLayout googleSignInView, facebookLoginView;
    private LinearLayout signInButtonArea;
    private LinearLayout termView;
    private Button continueButton, signUpButton, signInButton;
    private TextView termsAndConditionsView;
    private TextView updateAppMessageView;

    // Helpers to aid housekeeping
    final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Null until the first successful load. updateStarterViews and navigateAfterTerms read it
     * without a check, so they must only run after StoreDataObserver.onSuccess.
     */
    BusinessStoreService.StarterModel storeData;

    /**
     * Picks the welcome layout by the length of the app name. With a threshold resource of 20, a
     * 12-character name gets the formatted short message and the second view is hidden. A
     * 25-character name gets the long message at 10dp, with the name in the second view. Some
     * layouts lack the second view, hence the null checks.
     */
    private void setWelcomeText() {

        welcomeTextView = (RalewayTextView) findViewById(R.id.welcomeTextView);
        welcomeLongTextView = (RalewayTextView) findViewById(R.id.welcomeLongTextView);

        if (getString(R.string.app_name).length() < getResources().getInteger(R.integer.welcome_message_linebreak_char_count)) {
            String msg = String.format(getString(R.string.mobile_num_verify_screen_welcome_msg), getString(R.string.app_name));
            welcomeTextView.setText(msg);
            if(welcomeLongTextView != null) welcomeLongTextView.setVisibility(View.GONE);
        } else {
            welcomeTextView.setText(R.string.mobile_num_verify_screen_welcome_msg_long);
            welcomeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(10));
            if(welcomeLongTextView != null) welcomeLongTextView.setText(getString(R.string.app_name));
        }

    }

    /**
     * Used for the update-required store error. It clears the loading view and every sign-in
     * control so that only the update prompt remains.
     */
    private void showUpdateAppView () {
        updateAppView.setVisibility(View.VISIBLE);
        buttonSet.setVisibility(View.GONE);
        signInButtonArea.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        signInButton.setVisibility(View.GONE);
        signUpButton.setVisibility(View.GONE);
        businessLoadingView.setVisibility(View.GONE);
        buttonSet.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog's only action finishes this activity. onResume skips all other setup while this
     * dialog is shown.
     */
    private void showRootedDeviceDialog(){
        ContextHelper.showConfirmDialog(
                getResources().getString(R.string.rooted_device_detection_message),
                null, this, ContextHelper.DialogStatus.FAILURE, "OKAY",
                null,
                v -> {
                    finish();
                }
        );
    }

    /**
     * The flags are applied in order, and later ones override earlier ones. With auto consumer
     * creation and guest mode disabled both set, continue and the sign-in area end up hidden and
     * the sign-in button is shown. The social area appears when either provider is enabled. The
     * welcome texts are only ever made visible here, never hidden.
     */
    final void updateStarterViews() {
        businessLoadingView.setVisibility(View.GONE);
        buttonSet.setVisibility(View.VISIBLE);

        if(storeData.isAutoConsumerCreationEnabledValue()) {
            signInButtonArea.setVisibility(View.GONE);
            continueButton.setVisibility(View.GONE);
            signUpButton.setText(activity.getString(R.string.standalone_starter_screen_continue_btn_text));
            termView.setVisibility(View.VISIBLE);
        }
        if(storeData.isFacebookLoginEnabledValue()) {
            facebookLoginView.setVisibility(View.VISIBLE);
            socialLoginView.setVisibility(View.VISIBLE);
        }
        if(storeData.isGoogleLoginEnabledValue()) {
            googleSignInView.setVisibility(View.VISIBLE);
            socialLoginView.setVisibility(View.VISIBLE);
        }
        if(storeData.isGuestModeDisabledValue()) {
            continueButton.setVisibility(View.GONE);
            signInButtonArea.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);
        }
        if(!storeData.isWelcomeScreenBusinessNameTextDisabledValue()) {
            welcomeTextView.setVisibility(View.VISIBLE);
            if(welcomeLongTextView != null) welcomeLongTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The email check comes first only when the business enables it and the loaded model marks the
     * email as unverified. Otherwise the user goes straight to main.
     */
    final void navigateAfterTerms() {
        if(BusinessHelper.isEmailVerificationEnabled(getApplicationContext()) && !storeData.isEmailVerifiedValue()) {
            openEmailVerification();
        } else {
            openMainActivity();
        }
    }

    private void startBusinessCacheService() {
        final Intent cacheSvcIntent = new Intent(this, BusinessCacheService.class);
        startService(cacheSvcIntent);
    }

    /**
     * Uses the system display density, not this activity's resources. 10dp at density 2.0 gives
     * 20px and at 1.5 gives 15px, and the cast drops any fraction.
     */
    private int dpToPx(int dp) {
        float yourDpValue = dp;
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (yourDpValue * density);
    }

    /**
     * Maps the three supported codes to the display names saved with them. Any other code is saved
     * with an empty name.
     */
    private void saveLanguagePreference(Context context, String languageCode) {
        Log.i("StarterActivity", "Setting language in shared prefs ");
        String languageFullName = "";
        switch (languageCode) {
            case "en":
                languageFullName = "English";
                break;

            case "es":
                languageFullName = "Español";
                break;


            case "de":
                languageFullName = "Deutsch";
                break;

        }
        ContextHelper.saveLanguage(context, languageCode, languageFullName);
    }

    /**
     * Reconciles the saved code with the device language. Nothing saved and device 'fr': English
     * is set and saved. Nothing saved and device 'de': falls through, so German is set and saved.
     * Saved 'es' and device 'es': Spanish is only set. Saved 'es' and device 'de': German is set
     * and saved, so the device language replaces a saved one whenever they differ.
     */
    private void applyLanguage(String languageCode, String deviceLanguage) {
        if (languageCode == null) {
            //Language code is not present in shared preference
            //Change the language only if the app supports it, otherwise use redirect to English
            if (!supportedLanguages.contains(deviceLanguage)) {
                deviceLanguage = "en";

                LanguageUtils.setLocale(this, deviceLanguage);
                //Write the language code into shared preference
                saveLanguagePreference(this, deviceLanguage);
                return;
            }
        } else {
            if (languageCode.equals(deviceLanguage)){
                LanguageUtils.setLocale(this, languageCode);
                return;
            }
        }

        //Need to change the app's language at this point
        LanguageUtils.setLocale(this, deviceLanguage);
        saveLanguagePreference(this, deviceLanguage);
    }

    /**
     * Codes ending 1001 and 1002 show the message with a retry button and return, and 1003 shows
     * the update view and returns. Any other AppException shows retry and is then also passed to
     * handleResult. A throwable of another type is wrapped as an internal error and goes to
     * handleResult without the retry button.
     */
    private void handleStoreError(Throwable t) {
        AppException e;
        if (t instanceof AppException) {
            e = (AppException) t;
            switch (e.getCode()) {
                case "BIS-E-1001":
                case "BIS-E-1002":
                    showErrorWithRetry(e);
                    return;
                case "BIS-E-1003":
                    showUpdateAppView();
                    return;
                default:
                    showErrorWithRetry(e);
                    break;
            }
        } else {
            e = AppException.internalError(t, this);
        }

        handleResult(e);
    }

    /**
     * A null list counts the same as an empty one.
     */
    private boolean isListEmpty(List<String> languageCodes){
        if (languageCodes == null || languageCodes.isEmpty()){
            return true;
        }
        return false;
    }

    private void showErrorWithRetry(AppException e) {
        // The message replaces the loading text inside businessLoadingView, which stays visible
        // after an error.
        loadingTextView.setText(e.getDisplayMessage());
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sends an accept-consumer-terms request built by ContextHelper on the io scheduler.
     * ConsumerTermsUpdateObserver receives the result on the main thread.
     */
    final void fetchStoreData() {
        businessRepository.acceptConsumerTerms(ContextHelper.createUpdateConsumerTermsRequest())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ConsumerTermsUpdateObserver(this));
    }

    /**
     * Fetches the consumer's terms. onStoreDataLoaded calls it for a logged-in user when terms
     * re-acceptance is enabled, and ConsumerInfoObserver takes the result on the main thread.
     */
    private void fetchBusinessData() {
        businessRepository.getConsumerTerms()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ConsumerInfoObserver(this));
    }

    /**
     * Calling finish before startActivity still launches the next screen. It takes this one off
     * the back stack, as the other open methods and showConnectionError also do.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * A multi-store business goes to the store list first, and a single-store one goes straight to
     * main.
     */
    private void openStoresOrMain() {
        if (ContextHelper.isMultiStoreBusiness(getApplicationContext())) {
            openBusinessStores();
        } else {
            openMainActivity();
        }
    }

    private void openBusinessStores() {
        Intent intent = new Intent(this, BusinessStoresActivity.class);
        finish();
        startActivity(intent);
    }

    private void openEmailVerification() {
        Intent intent = new Intent(this, EmailVerificationActivity.class);
        // Tells the verification screen that start-up triggered it.
        intent.putExtra("EMAIL_VERIFICATION_TRIGGER_POINT", "EMAIL_VERIFICATION_FROM_STARTUP");
        finish();
        startActivity(intent);
    }

    private void onStoreDataLoaded() {

        // Cache business details for offline use
        BusinessCachingTask cacheTask = new BusinessCachingTask(activity, cacheDateHelper, realm, null);
        // Runs on each successful load, in addition to the task that every onResume starts.
        cacheTask.execute("");

        // A logged-in user leaves this screen, possibly after a terms fetch. A signed-out user
        // stays and sees the starter buttons, with the age prompt on top when the store config
        // holds a message for it.
        if (storeData.isUserLoggedInValue()) {
            if (BusinessHelper.StoreFrontConfigs.isTermsConditionsReAcceptEnabled(getApplicationContext())) {
                fetchBusinessData();
            } else {
               navigateAfterTerms();
            }
        } else {
            Optional<String> message = BusinessHelper.StoreFrontConfigs.getDisplayTextFromConfig(getApplicationContext(), "PurchaseRestrictedAge.Prompt.Message");
            if (message.isPresent()) showAgeConfirmationDialog(message.get());
            updateStarterViews();
        }
    }

    /**
     * Resets the screen to its loading state first, so a retry or connectivity reload clears any
     * earlier error or update view. The subscription is added to disposables, which onDestroy
     * disposes, so a result that arrives after that is not delivered.
     */
    final void loadStoreData() {
        showLoading();
        storeDataLoader.loadStarterModel()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new StoreDataObserver());
    }

    /**
     * Pending numbers go to AccessVerificationActivity and verified ones to stores or main. Any
     * other status stays here. The mobile input layout is installed in every case, so onCreate's
     * later view lookups search that layout; with no stored number it is set up for input.
     */
    private void checkMobileNumberStatus(){
        NumberStatus numberStatus = ContextHelper.getUserNumber(StarterActivity.this);
        Log.d("StarterActivity", "Received User Number - " + numberStatus);
        setContentView(R.layout.activity_msisdn_input_screen);
        if(numberStatus != null){
            Log.d("StarterActivity", "Received Number Status Details- " + numberStatus.toString());
            //Status of the number in the current user status object
            if(NumberStatus.Status.PENDING_VERIFICATION.equals(numberStatus.getStatus())) {
                // showConnectionError finishes this screen and opens AccessVerificationActivity
                // for a number still awaiting verification.
                showConnectionError();
            } else if(NumberStatus.Status.VERIFIED.equals(numberStatus.getStatus())) {
                openStoresOrMain();
            }
        } else {
            // Change the UI to reflect the need for the mobile number

            // Select the TextView (Welcome Message)
            setWelcomeText();

            // Select the CheckBox
            termsConditionsCheckbox = (CheckBox) findViewById(R.id.termsConditionsCheckbox);

            // Select the TextView (Message for T&C section)
            termsConditionsTextView = (RalewayTextView) findViewById(R.id.termsConditionsTextview);

            // Adding HTML format text in the TextView
            termsConditionsTextView.setText(Html.fromHtml(getString(R.string.mobile_num_verify_screen_terms_conditions_msg)));

            // Making hyper-link enabled
            termsConditionsTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // Select the EditText to get mobile number
            mobileNumberEditText = (EditText) findViewById(R.id.mobileNumberEditText);

            // Adding the mobile number prefix
            mobileNumberEditText.append(getResources().getString(R.string.mobile_num_verify_screen_msisdn_prefix));

            // Select the button for Verification code submission
            mobileNumberSubmitButton = (Button) findViewById(R.id.mobileNumbSubmitButton);
        }
    }

    /**
     * Only the spinner is hidden. businessLoadingView stays until updateStarterViews or
     * showUpdateAppView hides it, so any error text remains readable.
     */
    private void hideLoading() {
        progressCircle.setVisibility(View.GONE);
    }

    private void showLoading(){

        businessLoadingView.setVisibility(View.VISIBLE);
        // Reads through the activity field, so this must run after onCreate assigns it.
        loadingTextView.setText(activity.getString(R.string.standalone_starter_screen_loading_business_data));

        progressCircle.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        buttonSet.setVisibility(View.GONE);
        offlineButtonSet.setVisibility(View.GONE);
        socialLoginView.setVisibility(View.GONE);
        updateAppView.setVisibility(View.GONE);
        googleSignInView.setVisibility(View.GONE);
        facebookLoginView.setVisibility(View.GONE);
    }

    /**
     * When either the merchant list or the parent-business list has entries, the device language
     * is ignored and only a saved code is applied again. When both are null or empty,
     * applyLanguage reconciles the saved code with the device language.
     */
    private void checkLanguage() {
        //Get the saved language of the application
        String languageCode = ContextHelper.getLanguageCode(this);

        List<String> merchantSupportedLanguageCodes = BusinessHelper.getSupportedLanguagesOfMerchant(getApplicationContext());
        List<String> businessSupportedLanguageCodes = BusinessHelper.getSupportedLanguagesOfParentBusiness(getApplicationContext());

        //Get device's language locale
        String deviceLocale = Locale.getDefault().getLanguage();
        if(isListEmpty(merchantSupportedLanguageCodes) && isListEmpty(businessSupportedLanguageCodes)) {
            applyLanguage(languageCode, deviceLocale);
        } else {
            if(languageCode != null){
                LanguageUtils.setLocale(this, languageCode);
            }
        }
    }

    @Override
    public void onProgress() {

    }

    @Override
    public void onConnectivityChanged(boolean isConnected){
        // Reloads on every change, whether connected or not. The flag is not read.
        loadStoreData();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Builds the dialog from the shared confirm template with its header hidden. The accept and
     * reject listeners receive the buttons, the dialog and the message view to act on. A touch
     * outside does not dismiss it, but the dialog stays cancelable, so the back key still can.
     */
    public void showAgeConfirmationDialog(String message) {
        final ViewGroup dialogView = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.template_confirm_dialog, null);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setView(dialogView);

        // Select the UI elements of the template
        final LinearLayout dialogBoxHeader = (LinearLayout) dialogView.findViewById(R.id.dialogBoxHeader);
        final TextView dialogBoxMessage = (TextView) dialogView.findViewById(R.id.confirmTemplateMessage);
        final ImageView headerImage = (ImageView) dialogView.findViewById(R.id.confirmTemplateHeaderImage);
        final Button rejectBtn = (Button) dialogView.findViewById(R.id.confirmTemplateRejectBtn);
        final Button acceptBtn = (Button) dialogView.findViewById(R.id.confirmTemplateAcceptBtn);

        // Created before the listeners are attached so that ExitDialogListener can be given the
        // dialog.
        final Dialog alert = alertBuilder.create();

        // Remove the dialog box title from the UI of the template
        dialogBoxHeader.setVisibility(View.GONE);

        acceptBtn.setText(getApplicationContext().getResources().getString(R.string.age_confirmation_confirm_button_text));
        rejectBtn.setText(getApplicationContext().getResources().getString(R.string.age_confirmation_reject_button_text));
        dialogBoxMessage.setText(message);
        headerImage.setVisibility(View.VISIBLE);
        headerImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_exclamation_circle_thin));
        acceptBtn.setOnClickListener(new ExitDialogListener(this, rejectBtn, alert));
        rejectBtn.setOnClickListener(new AgeRejectClickListener(this, rejectBtn, acceptBtn, dialogBoxMessage));
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    public void showConnectionError(){
        // Redirect to the Mobile Number Verification Initiate Screen
        // Calling the activity (using intent)
        Intent intent = new Intent(this, AccessVerificationActivity.class);
        // Activity Navigation - This activity is killed and cannot be returned to
        finish();
        // Invoking the activity
        startActivity(intent);
    }

    // Forward sign in results to the social login handlers
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both handlers, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        googleSignInHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If no activity can handle the link, the exception is dropped and nothing happens.
     */
    public void onJalrivikBrandClick(View view) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.jalrivik_web_link)));
        try {
            startActivity(myIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Checks run in order: first the terms box, then the number format, and each failure shows a
     * short toast. With skip_msisdn_verify set, a valid number is stored as a VERIFIED status in
     * JSON, replacing any earlier one, and the user goes straight to main, not through
     * openStoresOrMain. Otherwise a NumberVerificationTask starts with retry off.
     */
    public void onClickMobileNumber(View view) {
        String mobileNumber;
        String logTag = "StarterActivity";
        String toastMsg = "";
        NumberVerificationRequest numberVerificationRequest;

        // The checkbox and the number field are only assigned by checkMobileNumberStatus when no
        // number is stored, so this handler depends on that branch having run.
        if(termsConditionsCheckbox.isChecked()) {
            mobileNumber = mobileNumberEditText.getText().toString();
            Log.d(logTag, "Received Mobile Number >> " + mobileNumber);
            if(ContextHelper.isValidMsisdn(mobileNumber)) {

                    if(getResources().getBoolean(R.bool.skip_msisdn_verify)) {
                        NumberStatus status = new NumberStatus();
                        status.setMobileNumber(mobileNumber);
                        status.setStatus(NumberStatus.Status.VERIFIED);
                        String numberStatus = new Gson().toJson(status);
                        ContextHelper.clearUserNumber(this);
                        ContextHelper.storeUserNumber(this, numberStatus);
                        openMainActivity();
                    } else {
                        numberVerificationRequest = new NumberVerificationRequest();
                        numberVerificationRequest.setMobileNumber(mobileNumber);
                        numberVerificationRequest.setRetry(false);
                        new NumberVerificationTask(numberVerificationRequest, this).execute("");
                    }

            } else {
                toastMsg = getResources().getString(R.string.invalid_mobile_number);
                ContextHelper.showShortMessage(toastMsg, this);
            }
        } else {
            toastMsg = getResources().getString(R.string.mobile_num_verify_screen_terms_unchecked);
            ContextHelper.showShortMessage(toastMsg, this);
        }

    }

    @Override
    // First create state call
    protected void onCreate(Bundle savedInstanceState) {

        // Both components are created and each injects this activity before super.onCreate runs.
        screenComponent = ((JalrivikApp)getApplicationContext()).appComponent
                .storesInjectorFactory()
                .create();
        screenComponent.injectStarter(this);
        sessionComponent = ((JalrivikApp)getApplicationContext()).appComponent
                .activityInjectorFactory()
                .create();
        sessionComponent.injectStarter(this);

        super.onCreate(savedInstanceState);

        activity = this;

        checkLanguage();
        startBusinessCacheService();
        realm = RealmFactory.openRealm(activity);
        cacheDateHelper = new BusinessCacheDateAccessHelper(activity);

        FacebookSdk.sdkInitialize(getApplicationContext());

        // Decide if the request for the mobile verification code is enabled or not
        if(getResources().getBoolean(R.bool.start_with_msisdn_verification)) {
            // The msisdn flag takes priority when both flags are set. When neither is set, this
            // method installs no layout.
            checkMobileNumberStatus();
        } else if (getResources().getBoolean(R.bool.start_with_account_creation)) {

            // The category view theme string decides which starter layout StarterScreenSelector
            // supplies and sets up.
            String accountCreationScreenTheme = getResources().getString(R.string.category_view_theme);
            accountCreationView = new StarterScreenSelector(accountCreationScreenTheme, this);
            setContentView(accountCreationView.getLayoutId());
            accountCreationView.setupScreen(this);
            setWelcomeText();
        }

        // These lookups read whichever layout was installed above. termsAndConditionsView and
        // updateAppMessageView are used at once, so those ids must exist in that layout.
        businessLoadingView = findViewById(R.id.businessLoadingView);
        loadingTextView = findViewById(R.id.loadingViewText);
        progressCircle = findViewById(R.id.progressCircle);
        retryButton = findViewById(R.id.starterScreenRetryBtn);
        buttonSet = findViewById(R.id.buttonSet);
        offlineButtonSet = findViewById(R.id.buttonSetOfflineMode);
        socialLoginView = findViewById(R.id.social_login_view);
        updateAppView = findViewById(R.id.update_app_view);

        googleSignInView = findViewById(R.id.googleSignIn);
        facebookLoginView = findViewById(R.id.facebookLoginBtn);
        termsAndConditionsView = findViewById(R.id.termsAndConditionsView);
        termsAndConditionsView.setText(Html.fromHtml(activity.getResources().getString(R.string.auto_login_terms_and_conditions_text)));
        // Tapping the terms text opens the terms dialog from the tapped view.
        termsAndConditionsView.setOnClickListener(e -> new TermsDialogHelper().showTermsFromView(e, this));

        signInButtonArea = findViewById(R.id.signInButtonArea);
        continueButton = findViewById(R.id.continueButton);
        signUpButton = findViewById(R.id.signUpButton);
        signInButton = findViewById(R.id.signInButton);
        termView = findViewById(R.id.termView);
        updateAppMessageView = findViewById(R.id.updateAppMessageTextView);
        updateAppMessageView.setText(String.format(getString(R.string.app_update_message), getString(R.string.app_name)));

        // Created here but only registered in onResume and unregistered in onPause, so it receives
        // broadcasts only between those two calls.
        registrationReceiver = new SentTokenReceiver(this);
        new StarterWaitThread(this).start();
        AppEventsLogger.activateApp(this);

        // onResume replaces the Facebook handler again, so onDestroy stops whichever instance is
        // current.
        facebookLoginHelper = FacebookLoginHandler.create(this);
        googleSignInHelper = GoogleLoginHandler.create(this);

        facebookLoginHelper.initialize();
        googleSignInHelper.initialize();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        facebookLoginHelper.stopTracking();
        // After this the composite drops pending store-data results and disposes any subscription
        // added later.
        disposables.dispose();
    }

    @Override
    protected void onPause() {

        // Unregisters before super.onPause, pairing with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // On a rooted device only the dialog is shown. Listeners, the receiver and caching are all
        // skipped.
        if (ContextHelper.isDeviceRooted(this)){
            showRootedDeviceDialog();
        } else {
            JalrivikApp.getInstance().setConnectivityListener(this);
            // The previous Facebook handler stops tracking before a new one is created and
            // initialized, so resumes do not pile up tracking instances.
            facebookLoginHelper.stopTracking();
            facebookLoginHelper = FacebookLoginHandler.create(this);
            facebookLoginHelper.initialize();
            JalrivikApp.getInstance().setRealmDbListener(this);
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                    new IntentFilter("registrationComplete"));

            // A caching task starts on every resume, separate from the one that onStoreDataLoaded
            // starts.
            new BusinessCachingTask(activity, cacheDateHelper, realm, null).execute("");

        }

    }

    /**
     * Wired to the retry button that showErrorWithRetry reveals. Reloading hides the button again.
     */
    public void onRetryClk(View view) {
        loadStoreData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void startGuestLogin(View v) {

        // Guests skip sign-in and go to the store list or to main.
        openStoresOrMain();

    }

    public void startLoginActivity(View view){
        // Unlike the open methods, this does not finish, so back returns here.
        Intent intent = new Intent(StarterActivity.this, SignInActivity.class);
        startActivity(intent);
    }

    public void startRegistrationActivity(View view){
        // With no business info, or with auto consumer creation off, the user goes to sign-up.
        // Otherwise AutoUserCreationTask runs instead, and the prepared intent goes unused.
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(this);
        Intent intent = new Intent(StarterActivity.this, SignUpActivity.class);
        if(businessInfo != null && businessInfo.isAutoConsumerAccountCreationEnabled()) {
            new AutoUserCreationTask(this).execute("");
        } else {
            startActivity(intent);
        }
    }

    public void updateApp (View view) {
        // Tries the store app scheme first and falls back to the web listing when no activity
        // handles it. Without business info it only shows a toast.
        if(BusinessHelper.getBusinessInfo(this) != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.storeapp")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.storeapp")));
            }
        } else {
            Toast.makeText(getApplicationContext(), "Business Details Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Delivers the starter model on the main thread. Success and error both hide the spinner
     * first. Success stores the model before onStoreDataLoaded reads it, and each subscription is
     * added to disposables as soon as it starts.
     */
    private final class StoreDataObserver implements SingleObserver<BusinessStoreService.StarterModel> {

        @Override
        public void onSuccess(BusinessStoreService.StarterModel mdl) {
            hideLoading();
            storeData = mdl;
            onStoreDataLoaded();
        }

        @Override
        public void onError(Throwable t) {
            Log.e("StarterActivity","An error occurred while fetching store data",t);

            hideLoading();
            handleStoreError(t);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            disposables.add(d);
        }

    }

}
