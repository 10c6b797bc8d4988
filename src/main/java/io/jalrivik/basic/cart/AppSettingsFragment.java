/*
 * Builds the account and app settings screen and routes each row to an activity, a dialog or a
 * ConsumerService call. onAttach must run first because it injects settingsService, which onCreate
 * uses at once to load the consumer user and which the email-consent and payment-method rows use
 * later. Each service call runs on the RxJava io scheduler and is observed on the Android main
 * thread by a listener object that receives this fragment. The consent dialog's check box and save
 * button are kept in fields, so each newly opened dialog replaces the ones before it, and
 * sessionAccount is loaded lazily on first use.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.activity.settings.AccountDetailsActivity;
import io.jalrivik.basic.activity.settings.ChangePasswordActivity;
import io.jalrivik.basic.activity.settings.CofRemovalActivity;
import io.jalrivik.basic.activity.settings.DeleteAccountActivity;
import io.jalrivik.basic.api.ConsumerService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.fragment.BaseFragment;
import io.jalrivik.basic.fragment.LanguageFragment;
import io.jalrivik.basic.injection.ActivityInjector;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class AppSettingsFragment extends BaseFragment {
    /**
     * Tag passed to Log.d for the resume and Facebook-app debug lines.
     */
    static String logTag = "AppSettingsFragment" ;

    /**
     * Set by the Dagger injector during onAttach, so it is null until then and every use must come
     * after attach.
     */
    ConsumerService settingsService;
    private ActivityInjector settingsComponent;

    /**
     * Disposed in onDetach; a CompositeDisposable that has already been disposed disposes anything
     * added to it afterwards straight away.
     */
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Holds the check box of the most recently opened email consent dialog; the save listener
     * reads its state when the user saves.
     */
    CheckBox emailConsentCheckBox;

    /**
     * Reassigned whenever the email consent dialog or the SMS notification dialog opens, so it
     * always points at the last dialog shown.
     */
    Button emailConsentSaveButton;

    /**
     * Filled lazily from ContextHelper on the first email-notifications click when still null.
     */
    SessionAccount sessionAccount;

    public static Intent createFacebookIntent(PackageManager pm, String socialLink){
        Uri uri = Uri.parse(socialLink);
        try
        {
            if (pm.getApplicationInfo("com.facebook.katana", 0).enabled)
            {
                uri = Uri.parse("fb://facewebmodal/f?href=" + socialLink);
            }
        }
        catch (PackageManager.NameNotFoundException ignored) {}

        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Builds a JSON Patch array with a single replace operation, for example
     * [{"op":"replace","path":"/agreedToEmailPromotions","value":true}] when consentStatus is
     * true.
     */
    private JsonArray buildEmailPromotionsPatch(boolean consentStatus) {
        JsonArray patchArray = new JsonArray();

        JsonObject patch = new JsonObject();
        patch.addProperty("op", "replace");
        patch.addProperty("path", "/agreedToEmailPromotions");
        patch.addProperty("value", consentStatus);
        patchArray.add(patch);
        return patchArray;
    }

    /**
     * If no business supported languages is setup don't show the language setting as option to
     * change language
     * @param languageSettingsBox language setting box to clean
     */
    private void hideUnsupportedLanguageSettings(LinearLayout languageSettingsBox) {
        List<String> supportedLanguages = BusinessHelper.getSupportedLanguagesOfMerchant(getContext());
        // INVISIBLE hides the box but keeps its layout space, unlike GONE.
        if(supportedLanguages == null || supportedLanguages.isEmpty()) languageSettingsBox.setVisibility(View.INVISIBLE);

    }

    /**
     * Passes the full URL and its scheme, host and port to CofRemovalActivity. If the URL cannot be
     * parsed, the base URL extra is an empty string and the activity still starts.
     */
    void openCofRemoval(String cofRemovalUrl) {
        String pgwBaseUrl;
        try {
            pgwBaseUrl = extractBaseUrl(cofRemovalUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            pgwBaseUrl = "";
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), CofRemovalActivity.class);
        intent.putExtra("COF_REMOVAL_URL", cofRemovalUrl);
        intent.putExtra("PGW_BASE_URL", pgwBaseUrl);
        startActivity(intent);
    }

    /**
     * Shows known card-on-file errors in a failure dialog and hands every other code to showError.
     * The throwable is cast to AppException, so callers must pass that type.
     */
    void handleCardError(Throwable err) {
        AppException appErr = (AppException) err;
        String errCode = appErr.getCode();

        String text, secondaryText = null;
        // CU-E-1006 uses fixed resource texts with a secondary line. CU-E-1005 shows the
        // exception's own localized message with no secondary text.
        if(errCode.equals("CU-E-1006")) {
            text = getActivity().getResources().getString(R.string.card_on_file_not_found_dialog_text);
            secondaryText = getActivity().getResources().getString(R.string.card_on_file_not_found_dialog_secondary_text);
        } else if(errCode.equals("CU-E-1005")) {
            text = appErr.getLocalizedMessage();
        } else {
            showError(appErr);
            return;
        }

        // The last two nulls leave the dialog without extra actions; the button label comes from a
        // string resource.
        ContextHelper.showConfirmDialog(
                text,
                secondaryText,
                getActivity(),
                ContextHelper.DialogStatus.FAILURE,
                getActivity().getResources().getString(R.string.cof_link_retrieval_error_dialog_button_text),
                null, null);

    }

    /**
     * Asks the package manager for the package's info and treats NameNotFoundException as not
     * installed. GET_ACTIVITIES also requests the activity list, but only success or failure
     * matters here.
     */
    private boolean isAppInstalled(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * getAuthority includes any user info and port, so both carry into the base URL.
     */
    private String extractBaseUrl(String url) throws MalformedURLException {
        URL apiUrl = new URL(url);
        return apiUrl.getProtocol() + "://" + apiUrl.getAuthority();
    }

    /**
     * The installed check here is followed by the enabled check in createFacebookIntent.
     * ActivityNotFoundException is swallowed on both branches.
     */
    final void openSocialLink(String socialLink) {
        // Looked up before the branch but only used when the Facebook app is installed.
        PackageManager packageManager = getContext().getPackageManager();

        if(isAppInstalled("com.facebook.katana", getContext())){
            Log.d(logTag, "User Have Facebook app Installed");
            try {
                Intent facebookIntent = createFacebookIntent(packageManager,socialLink);
                startActivity(facebookIntent);
            } catch(ActivityNotFoundException ignored) {
            }
        }else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialLink)));
            } catch(ActivityNotFoundException ignored) {
            }
        }


    }

    public static AppSettingsFragment newInstance() {
        return new AppSettingsFragment();
    }


    /**
     * The layout is inflated with a null root, so its top-level layout parameters are not applied.
     * The view is set on the dialog before show. Both listeners receive the dialog so they can act
     * on it.
     */
    final void showReportIssueDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View issueReportDialog =inflater.inflate(R.layout.app_settings_report_issue_dialog_box,null);
        Button sendIssueReport = (Button)issueReportDialog.findViewById(R.id.sendIssueReport);
        ImageView dialogCloseBtn = (ImageView)issueReportDialog.findViewById(R.id.customTimeDialogClose);
        final AlertDialog alertDialog = builder.create();

        alertDialog.setView(issueReportDialog);
        // set onclick listener for send button
        sendIssueReport.setOnClickListener(
            new SendReportClickListener(this,alertDialog)
        );

        //set onclick listener for close dialog
        dialogCloseBtn.setOnClickListener(
            new DismissClickListener(this,alertDialog));
        alertDialog.show();
    }

    /**
     * Styles only the first occurrence, and the match is case-sensitive. For "Reply STOP to end"
     * with "STOP", i is 6 and the bold and colour spans cover indexes 6 to 10. If the word is
     * absent, the text is set without styling.
     */
    public void highlightText(String textToHighlight, String textString, TextView mDecsTextView )
    {
        SpannableString sp = new SpannableString(textString);
        if(textString.contains(textToHighlight))
        {
            int i = textString.indexOf(textToHighlight);
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the span unstyled.
            sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), i, i + textToHighlight.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_main_color)), i,
                    i + textToHighlight.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mDecsTextView.setText(sp);
    }


    /**
     * Uses add rather than replace, so any fragment already in languageSettingsContainer stays,
     * and the new one is tagged ChangeLanguageFragment.
     */
    public void openChangeLanguage(View view) {
        android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.languageSettingsContainer, new LanguageFragment(),
                "ChangeLanguageFragment");
        ft.commit();

    }


    /**
     * The application context must be a JalrivikApp. A fresh ActivityInjector is built on each
     * attach and injects settingsService before onCreate needs it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        settingsComponent = ((JalrivikApp)context.getApplicationContext()).appComponent.activityInjectorFactory().create();
        settingsComponent.injectTarget(this);
    }

    /**
     * Loads the consumer user as soon as the fragment is created, before any view exists, so
     * UserDetailsObserver must not assume the view is ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsService.getConsumerUser()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UserDetailsObserver(this));
    }


    /**
     * Finds every row, applies visibility rules from the session token, business languages,
     * rewards provider and social links, then attaches click handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.app_settings_layout, container, false);
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(getContext());
        TextView vNumber = (TextView) inflatedView.findViewById(R.id.appVersionNumber);
        String token = ContextHelper.getUserToken(getActivity());
        LinearLayout likeUs = (LinearLayout) inflatedView.findViewById(R.id.settingsLikeUsFaceBook);
        LinearLayout accountSettingsView = (LinearLayout) inflatedView.findViewById(R.id.accountSettingsLayout);
        RelativeLayout accountDetails = inflatedView.findViewById(R.id.account_details_area);
        RelativeLayout changePassword = inflatedView.findViewById(R.id.change_password_area);
        RelativeLayout emailNotifications = inflatedView.findViewById(R.id.email_notifications_area);
        RelativeLayout paymentMethods = inflatedView.findViewById(R.id.payment_methods_area);
        RelativeLayout smsNotifications = inflatedView.findViewById(R.id.sms_notifications_area);
        LinearLayout smsNotificationsDividers = inflatedView.findViewById(R.id.sms_notification_divider);
        RelativeLayout deleteAccount = inflatedView.findViewById(R.id.delete_account_area);
        FrameLayout loadingContentProgressBar = inflatedView.findViewById(R.id.loading_content_progress);
        TextView loadingText = inflatedView.findViewById(R.id.loadingText);
        LinearLayout reportBug = inflatedView.findViewById(R.id.settingReportIssue);
        LinearLayout likeFb = inflatedView.findViewById(R.id.likeFacebookHeader);
        LinearLayout manageAddress = inflatedView.findViewById(R.id.manageDeliveryAddress);
        LinearLayout termsConditions = inflatedView.findViewById(R.id.termConditionsView);
        LinearLayout changeLanguage = inflatedView.findViewById(R.id.changeLanguageLayout);
        LinearLayout languageSettingsLayout = inflatedView.findViewById(R.id.languageSettingsLayout);
        FrameLayout languageSettingsContainer = inflatedView.findViewById(R.id.languageSettingsContainer);
        TextView selectedLanguageTxtField = inflatedView.findViewById(R.id.selectedLanguage);

        // Runs before the language name is shown, so the name is still set even when the box is
        // hidden.
        hideUnsupportedLanguageSettings(languageSettingsLayout);

        // Show the selected language name
        selectedLanguageTxtField.setText(ContextHelper.getLanguageName(getContext()));

        //If there is no User , Hide Account Settings view
        if(token==null || token.equals("")){
            accountSettingsView.setVisibility(View.GONE);
        }

        accountDetails.setOnClickListener(view -> {
            Intent myIntent = new Intent();
            myIntent.setClass(getActivity(), AccountDetailsActivity.class);
            startActivity(myIntent);
        });

        changePassword.setOnClickListener(view -> {
            Intent myIntent = new Intent();
            myIntent.setClass(getActivity(), ChangePasswordActivity.class);
            startActivity(myIntent);
        });

        // update consent status if any
        emailNotifications.setOnClickListener(view -> {
            // A second null check is needed because ContextHelper may also have no account; in
            // that case the click does nothing.
            if(sessionAccount == null) sessionAccount = ContextHelper.getSessionAccount(getContext());
            if(sessionAccount == null) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LayoutInflater dialogInflater = getActivity().getLayoutInflater();
            View emailNotifyConsentDialog =dialogInflater.inflate(R.layout.email_promtions_consent_dialog,null);
            builder.setView(emailNotifyConsentDialog);
            final AlertDialog dlg = builder.create();
            ImageView dialogCloseBtn = emailNotifyConsentDialog.findViewById(R.id.dialogCloseBtn);
            emailConsentCheckBox = emailNotifyConsentDialog.findViewById(R.id.emailConsentCheckBox);
            emailConsentSaveButton = emailNotifyConsentDialog.findViewById(R.id.emailConsentSaveBtn);

            // Only clears the box when the account has not agreed; otherwise it keeps the checked
            // state from the dialog layout.
            if(!sessionAccount.isAgreedToEmailPromotions()) emailConsentCheckBox.setChecked(false);

            //set onclick listener for close dialog
            dialogCloseBtn.setOnClickListener(v -> dlg.dismiss());
            // Sends the check box state at the moment of saving as a one-operation patch; the
            // observer gets the dialog along with this fragment.
            emailConsentSaveButton.setOnClickListener(v -> {
                JsonArray patch = buildEmailPromotionsPatch(emailConsentCheckBox.isChecked());
                settingsService.addConsumerUser(patch)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new EmailUpdateObserver(this, dlg));
            });
            dlg.show();
        });

        // The progress overlay and loading text are shown before the request starts, and
        // CofRemovalObserver receives the overlay so the request's outcome can be reflected on it.
        paymentMethods.setOnClickListener(view -> {

            // show loading progress
            loadingContentProgressBar.setVisibility(View.VISIBLE);

            // set loading text
            loadingText.setText(getContext().getResources().getString(R.string.loading_payment_method_text));

            // load payment methods in the background
            settingsService.getCofManagementLink()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CofRemovalObserver(this, loadingContentProgressBar));


        });

        // The SMS row appears only when rewards are enabled, the provider check passes isPresent() and
        // fails isEmpty(), and the name matches "fivestars" ignoring case. Otherwise the row keeps its
        // layout visibility and has no click handler.
        if(BusinessHelper.isRewardsEnabledBusiness(getContext())) {
            if(BusinessHelper.getRewardsProviderName(getContext()).isPresent()){
                if(!BusinessHelper.getRewardsProviderName(getContext()).isEmpty()){
                    if(BusinessHelper.getRewardsProviderName(getContext()).get().equalsIgnoreCase("fivestars")) {
                        smsNotificationsDividers.setVisibility(View.VISIBLE);
                        smsNotifications.setVisibility(View.VISIBLE);
                        smsNotifications.setOnClickListener(view -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            LayoutInflater dialogInflater = getActivity().getLayoutInflater();
                            View emailNotifyConsentDialog = dialogInflater.inflate(R.layout.fivestars_sms_notification_dialog, null);
                            builder.setView(emailNotifyConsentDialog);
                            final AlertDialog dlg = builder.create();
                            ImageView dialogCloseBtn = emailNotifyConsentDialog.findViewById(R.id.dialogCloseBtn);
                            emailConsentSaveButton = emailNotifyConsentDialog.findViewById(R.id.emailConsentSaveBtn);
                            TextView smsStopText = emailNotifyConsentDialog.findViewById(R.id.smsStopText);
                            smsStopText.setText(Html.fromHtml(getResources().getString(R.string.fivestars_sms_notification_to_opt_out_text)));
                            TextView smsStopInstruction = emailNotifyConsentDialog.findViewById(R.id.smsStopInstruction);
                            // If the resource text does not contain STOP, for example in another
                            // language, the instruction is shown unstyled.
                            highlightText("STOP", getResources().getString(R.string.fivestars_sms_notification_to_sms_stop_text), smsStopInstruction);
                            TextView requestHelpText = emailNotifyConsentDialog.findViewById(R.id.requestHelpText);
                            requestHelpText.setText(Html.fromHtml(getResources().getString(R.string.fivestars_sms_notification_to_request_help_text)));
                            TextView requestHelpInstruction = emailNotifyConsentDialog.findViewById(R.id.requestHelpInstruction);
                            // HELP is highlighted the same way, case-sensitive and first
                            // occurrence only.
                            highlightText("HELP", getResources().getString(R.string.fivestars_sms_notification_to_request_help_instruction), requestHelpInstruction);
                            //set onclick listener for close dialog
                            dialogCloseBtn.setOnClickListener(v -> dlg.dismiss());
                            dlg.show();
                        });
                    }
                }
            }
        }

        deleteAccount.setOnClickListener(view -> {
            Intent myIntent = new Intent();
            myIntent.setClass(getActivity(), DeleteAccountActivity.class);
            startActivity(myIntent);

        });

        //Show the app version name
        try {
            // The version label reads "<label> <versionName>". If the app's own package cannot be
            // found, the trace is printed and the view keeps its layout text.
            final PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            String appVersionName = packageInfo.versionName;
            vNumber.setText(getContext().getResources().getString(R.string.app_settings_screen_version) + " " +appVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A null or empty social link list hides both the like row and its header, so no listener
        // is needed.
        if(businessInfo.getSocialMediaLinks()!= null && businessInfo.getSocialMediaLinks().size() > 0) {
            likeUs.setOnClickListener(
                    new SocialMediaClickListener(this, businessInfo, likeUs));
        } else{
            likeUs.setVisibility(View.GONE);
            likeFb.setVisibility(View.GONE);
        }

        //OnClick listener for manage delivery address
        manageAddress.setOnClickListener(
                new OpenAddressBookListener(this));

        termsConditions.setOnClickListener(
                new ActivityClickListener(this));

        //Show Report Issue Dialog
        reportBug.setOnClickListener(
                new DelegateClickListener(this));

        //Show Language Change options
        changeLanguage.setOnClickListener(
                new ToggleClickListener(this, languageSettingsContainer));

        return inflatedView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing at detach releases anything the container holds once the fragment leaves its
        // activity.
        disposables.dispose();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "On Resume Called");
        // Set on every resume so the title is restored after returning from the settings
        // activities this screen starts.
        getActivity().setTitle(R.string.drawer_item_settings);
    }

}
