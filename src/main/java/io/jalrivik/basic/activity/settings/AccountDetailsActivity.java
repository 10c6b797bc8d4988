/*
 * Shows the user's profile (email, name, mobile number, birthday) and lets them edit and save it.
 * onCreate binds the views and starts a load through ConsumerService.getConsumerUser. Edit unlocks
 * fields, Discard restores them from the account field, and Save validates the input, builds a
 * list of replace operations and sends it through addConsumerUser. The account field is shared
 * state that the edit, discard and colouring methods read, so it must be set before any of them
 * run; UserEntryObserver refreshes it from the session after each successful save. Both requests
 * run on the io scheduler and deliver their results on the main thread.
 */
package io.jalrivik.basic.activity.settings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.activity.BaseSessionActivity;
import io.jalrivik.basic.api.ConsumerService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.injection.ActivityInjector;
import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.validation.DateValidator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AccountDetailsActivity extends BaseSessionActivity {

    LinearLayout errorDisplayArea;
    LinearLayout progressCircleArea;
    LinearLayout userDetailsArea;
    RelativeLayout buttonCollectionArea;
    /**
     * Baseline profile for discard, for deciding which fields may be edited and for recolouring;
     * several methods dereference it without a null check. UserEntryObserver replaces it with the
     * session account after each save.
     */
    SessionAccount account;
    TextView profileNameHeader;
    TextView errorText;
    TextView processingText;
    TextView disableText;
    Button discardButton;
    Button editButton;
    Button saveButton;
    EditText emailEditText;
    EditText firstNameEditText;
    EditText lastNameEditText;
    EditText msisdnEditText;
    EditText dialCodeEditText;
    EditText birthdayEditText;
    /**
     * Seeds the birthday date picker, which opens on whatever date this calendar holds; it starts
     * at the moment the activity was created.
     */
    final Calendar calendar = Calendar.getInstance();
    ImageView backButton;
    ConsumerService userService;
    /**
     * Holds the subscription handed to UserEntryObserver.onSubscribe so onDestroy can cancel a
     * save still in flight.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set to this in onCreate; passed where an Activity is needed for config lookups, the session
     * lookup and startActivity.
     */
    Activity activity;
    private ActivityInjector injector;


    /**
     * Produces four operations in the JSON Patch shape, each
     * {"op":"replace","path":...,"value":...}, in the order firstName, lastName, birthday, msisdn.
     * Every field is always sent, so an empty birthday string still goes out as a replace with an
     * empty value.
     */
    private JsonArray buildUpdateBody(String firstName, String lastName, String msisdn, String birthday) {
        JsonArray body = new JsonArray();
        JsonObject firstNamePatch = new JsonObject();
        JsonObject lastNamePatch = new JsonObject();
        JsonObject birthdayPatch = new JsonObject();
        JsonObject msisdnPatch = new JsonObject();
        firstNamePatch.addProperty("op", "replace");
        firstNamePatch.addProperty("path", "/firstName");
        firstNamePatch.addProperty("value", firstName);
        lastNamePatch.addProperty("op", "replace");
        lastNamePatch.addProperty("path", "/lastName");
        lastNamePatch.addProperty("value", lastName);
        birthdayPatch.addProperty("op", "replace");
        birthdayPatch.addProperty("path", "/birthday");
        birthdayPatch.addProperty("value", birthday);
        msisdnPatch.addProperty("op", "replace");
        msisdnPatch.addProperty("path", "/msisdn");
        msisdnPatch.addProperty("value", msisdn);
        body.add(firstNamePatch);
        body.add(lastNamePatch);
        body.add(birthdayPatch);
        body.add(msisdnPatch);

        return body;
    }

    /**
     * Parses dateString with currentFormat and re-renders it with newFormat; for example
     * "1990-07-15" from yyyy-MM-dd to MM/dd/yyyy gives "07/15/1990". Any failure, such as text
     * that does not fit the pattern, is printed and becomes an empty string, which onSaveClicked
     * treats as no birthday.
     */
    private String formatDate(String dateString, String currentFormat, String newFormat) {
        String dateTime = "";
        try {
            Date date = dateFormat(currentFormat).parse(dateString);
            dateTime = dateFormat(newFormat).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Read-only styling. Names always take the colour, the mobile number only when the store-front
     * config leaves it editable, and the birthday only when the account has none; an existing
     * birthday keeps its current colour. When the number is locked, the explanatory note is shown
     * in light grey with the support address marked by linkifySupportText.
     */
    private void applyTextColor(final int color) {
        firstNameEditText.setTextColor(color);
        lastNameEditText.setTextColor(color);
        if (!BusinessHelper.StoreFrontConfigs.isUserProfileMobileNumberFieldDisabled(activity)) {
            msisdnEditText.setTextColor(color);
        }

        if (account.getBirthday() != null && !account.getBirthday().isEmpty()) {
            birthdayEditText.setTextColor(birthdayEditText.getCurrentTextColor());
        } else {
            birthdayEditText.setTextColor(color);
        }
        if (BusinessHelper.StoreFrontConfigs.isUserProfileMobileNumberFieldDisabled(activity)) {
            disableText.setVisibility(View.VISIBLE);
            disableText.setTextColor(getResources().getColor(R.color.light_grey));
            // The alert string is formatted with the support address, so that same address appears
            // in the text for the span lookup to find.
            linkifySupportText(getResources().getString(R.string.support_contact_email_address),
                    String.format(getResources().getString(R.string.user_mobile_number_disabled_alert_text),
                            getResources().getString(R.string.support_contact_email_address)), disableText);
        }
    }

    /**
     * Refreshes the form from the entry returned by a save and drops back to view mode, with error
     * and progress hidden and only Edit shown. Email and birthday are left as they are.
     * applyTextColor reads the account field, so UserEntryObserver sets it before calling this.
     */
    private void showUserEntry(ConsumerUserEntry userEntry) {
        errorDisplayArea.setVisibility(View.GONE);
        progressCircleArea.setVisibility(View.GONE);
        buttonCollectionArea.setVisibility(View.VISIBLE);
        discardButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);

        firstNameEditText.setText(userEntry.getFirstName());

        if (userEntry.getLastName() != null && !userEntry.getLastName().isEmpty()) {
            lastNameEditText.setText(userEntry.getLastName());
        } else {
            // An empty last name gets the hint; any text already in the field is not cleared here.
            lastNameEditText.setHint(R.string.account_details_last_name_hint);
        }

        msisdnEditText.setText(formatMsisdn(userEntry.getMsisdn()));

        // The space and last name are added only when the last name is non-null, so "Ana" and
        // "Silva" give "Ana Silva".
        profileNameHeader.setText(userEntry.getFirstName() + (userEntry.getLastName() != null ? " " + userEntry.getLastName() : ""));

        disableEditing();
        applyTextColor(getResources().getColor(R.color.default_text_color));
    }

    /**
     * Fills the form from a loaded account, including the email and the separate dial-code field;
     * a null account leaves the form untouched. The parameter shadows the field, so this does not
     * assign the account field.
     */
    void showAccount(SessionAccount account) {
        if (account != null) {
            emailEditText.setText(account.getEmail());
            firstNameEditText.setText(account.getFirstName());

            if (account.getLastName() != null && !account.getLastName().isEmpty()) {
                lastNameEditText.setText(account.getLastName());
            } else {
                lastNameEditText.setHint(R.string.account_details_last_name_hint);
            }
            dialCodeEditText.setText(getDialCode());
            profileNameHeader.setText(account.getFirstName() + (account.getLastName() != null ? " " + account.getLastName() : ""));
            msisdnEditText.setText(formatMsisdn(account.getMsisdn()));

            if (account.getBirthday() != null && !account.getBirthday().isEmpty()) {
                // Stored birthdays use yyyy-MM-dd and are displayed as MM/dd/yyyy; onSaveClicked
                // converts them back.
                String birthday = formatDate(account.getBirthday(), "yyyy-MM-dd", "MM/dd/yyyy");
                birthdayEditText.setText(birthday);
            }
        }
    }

    /**
     * Precondition: error must be an AppException, since it is cast without a check. Code
     * "CU-E-1004" is shown in the inline error area with the exception's message; every other code
     * goes to handleResult.
     */
    void handleError(Throwable error) {
        AppException exception = (AppException) error;
        if (exception.getCode().equals("CU-E-1004")) {
            errorDisplayArea.setVisibility(View.VISIBLE);
            errorText.setText(exception.getLocalizedMessage());
        } else {
            handleResult(exception);
        }
    }

    /**
     * Edit-mode counterpart of applyTextColor with the same rules for which fields take the
     * colour. Here the note is darkest grey, and its address is wrapped by linkifyEmailText in a
     * SupportEmailSpan tied to disableText.
     */
    private void applyEditTextColor(final int color) {
        firstNameEditText.setTextColor(color);
        lastNameEditText.setTextColor(color);
        if (!BusinessHelper.StoreFrontConfigs.isUserProfileMobileNumberFieldDisabled(AccountDetailsActivity.this)) {
            msisdnEditText.setTextColor(color);
        }

        if (account.getBirthday() == null || account.getBirthday().isEmpty()) {
            birthdayEditText.setTextColor(color);
        }
        if (BusinessHelper.StoreFrontConfigs.isUserProfileMobileNumberFieldDisabled(activity)) {
            disableText.setVisibility(View.VISIBLE);
            disableText.setTextColor(getResources().getColor(R.color.darkest_grey));
            linkifyEmailText(getResources().getString(R.string.support_contact_email_address),
                    String.format(getResources().getString(R.string.user_mobile_number_disabled_alert_text),
                            getResources().getString(R.string.support_contact_email_address)), disableText);
        }
    }

    /**
     * Hides the buttons while the request is pending, so Edit, Save and Discard stay out of reach
     * until UserEntryObserver shows buttonCollectionArea again on success or failure. The observer
     * updates views, which is why results are delivered on the main thread.
     */
    private void updateAccount(String firstName, String lastName, String msisdn, String birthday) {
        JsonArray requestBody = buildUpdateBody(firstName, lastName, msisdn, birthday);
        progressCircleArea.setVisibility(View.VISIBLE);
        processingText.setText(R.string.update_account_details__processing);
        buttonCollectionArea.setVisibility(View.GONE);

        userService.addConsumerUser(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserEntryObserver());
    }

    /**
     * Creates a new formatter on each call, so no SimpleDateFormat instance is shared between
     * calls; it uses the default locale and the default lenient parsing.
     */
    final SimpleDateFormat dateFormat(String format) {
        return new SimpleDateFormat(format);
    }

    /**
     * Strips the business dial code from a stored number. A "+" is prepended, every occurrence of
     * getDialCode() is removed, then any remaining "+" is removed. If the dial code were "+94",
     * "94771234567" becomes "+94771234567" and then "771234567"; when the dial code is not found,
     * only the "+" is dropped.
     */
    private String formatMsisdn(String msisdn) {
        msisdn = "+" + msisdn;
        msisdn = msisdn.replace(this.getDialCode(), "");
        if (msisdn.contains("+")) {
            msisdn = msisdn.replace("+", "");
        }
        return msisdn;
    }

    /**
     * Opens a mailto: compose intent for the address; when no app handles ACTION_SENDTO, the
     * ActivityNotFoundException is swallowed and nothing happens.
     */
    final void sendEmail(String email) {
        String uri = String.format("mailto:%s", email);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uri));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Makes the four profile fields read-only by clearing the enabled, clickable, cursor and both
     * focus flags; email and dial code are not touched here.
     */
    private void disableEditing() {
        firstNameEditText.setEnabled(false);
        firstNameEditText.setClickable(false);
        firstNameEditText.setCursorVisible(false);
        firstNameEditText.setFocusableInTouchMode(false);
        firstNameEditText.setFocusable(false);
        lastNameEditText.setEnabled(false);
        lastNameEditText.setClickable(false);
        lastNameEditText.setCursorVisible(false);
        lastNameEditText.setFocusableInTouchMode(false);
        lastNameEditText.setFocusable(false);
        msisdnEditText.setEnabled(false);
        msisdnEditText.setClickable(false);
        msisdnEditText.setCursorVisible(false);
        msisdnEditText.setFocusableInTouchMode(false);
        msisdnEditText.setFocusable(false);
        birthdayEditText.setEnabled(false);
        birthdayEditText.setClickable(false);
        birthdayEditText.setCursorVisible(false);
        birthdayEditText.setFocusableInTouchMode(false);
        birthdayEditText.setFocusable(false);
    }

    /**
     * Reverses disableEditing under two conditions. The mobile number stays locked when the
     * store-front config disables it. The birthday is unlocked only when the account has none, so
     * a saved birthday cannot be changed here, only set once.
     */
    private void enableEditing() {
        firstNameEditText.setEnabled(true);
        firstNameEditText.setClickable(true);
        firstNameEditText.setCursorVisible(true);
        firstNameEditText.setFocusableInTouchMode(true);
        firstNameEditText.setFocusable(true);
        lastNameEditText.setEnabled(true);
        lastNameEditText.setClickable(true);
        lastNameEditText.setCursorVisible(true);
        lastNameEditText.setFocusableInTouchMode(true);
        lastNameEditText.setFocusable(true);
        if (!BusinessHelper.StoreFrontConfigs.isUserProfileMobileNumberFieldDisabled(AccountDetailsActivity.this)) {
            msisdnEditText.setEnabled(true);
            msisdnEditText.setClickable(true);
            msisdnEditText.setCursorVisible(true);
            msisdnEditText.setFocusableInTouchMode(true);
            msisdnEditText.setFocusable(true);
        } else {
            msisdnEditText.setEnabled(false);
            msisdnEditText.setClickable(false);
            msisdnEditText.setCursorVisible(false);
            msisdnEditText.setFocusableInTouchMode(false);
            msisdnEditText.setFocusable(false);
        }


        if (account.getBirthday() == null || account.getBirthday().isEmpty()) {
            birthdayEditText.setEnabled(true);
            birthdayEditText.setClickable(true);
            birthdayEditText.setCursorVisible(true);
            birthdayEditText.setFocusableInTouchMode(true);
            birthdayEditText.setFocusable(true);
        }
    }

    /**
     * Looks up the business country and maps it to its country data to get the dial code; it is
     * called for display and again on every formatMsisdn call.
     */
    private String getDialCode() {
        return ContextHelper.getCountryData(BusinessHelper.getBusinessInfo(getApplicationContext()).getCountry(),
                getApplicationContext()).getDialCode();
    }

    /**
     * Hides the details and buttons and shows progress before loading. AccountDetailsObserver
     * receives the result, and nothing here shows the hidden areas again.
     */
    private void fetchAccount() {

        userDetailsArea.setVisibility(View.GONE);
        progressCircleArea.setVisibility(View.VISIBLE);
        buttonCollectionArea.setVisibility(View.GONE);
        userService
                .getConsumerUser()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountDetailsObserver(this));
    }

    /**
     * Wraps the first occurrence of textToLinkify in a SupportEmailSpan; if the text is absent,
     * fullText is shown plain. A 20-character address at index 30 gives the span [30, 50). The
     * transparent highlight avoids a coloured flash on tap, and LinkMovementMethod lets the
     * TextView pass taps to clickable spans.
     */
    public void linkifyEmailText(String textToLinkify, String fullText, TextView textView) {
        SpannableString text = new SpannableString(fullText);
        if (fullText.contains(textToLinkify)) {
            int start = fullText.indexOf(textToLinkify);
            int end = start + textToLinkify.length();
            text.setSpan(new SupportEmailSpan(this, textView), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setHighlightColor(getResources().getColor(R.color.transparent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same steps as linkifyEmailText, except the matched text gets a ThemeColorSpan.
     */
    public void linkifySupportText(String textToLinkify, String fullText, TextView textView) {
        SpannableString text = new SpannableString(fullText);
        if (fullText.contains(textToLinkify)) {
            int start = fullText.indexOf(textToLinkify);
            int end = start + textToLinkify.length();
            text.setSpan(new ThemeColorSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setHighlightColor(getResources().getColor(R.color.transparent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Injection runs before super.onCreate so userService and the other injected fields are set
     * before base-class setup. All views are bound before fetchAccount because the load changes
     * their visibility. disableText stays hidden until a colouring method reveals it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        JalrivikApp app = (JalrivikApp) getApplicationContext();
        injector = app.appComponent.activityInjectorFactory().create();
        injector.injectAccountDetails(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_profile_layout);
        activity = this;

        backButton = findViewById(R.id.customBackButton);
        backButton.setOnClickListener(new BackClickListener(this));
        progressCircleArea = findViewById(R.id.progressCircleArea);
        userDetailsArea = findViewById(R.id.userDetailsArea);
        buttonCollectionArea = findViewById(R.id.buttonCollectionArea);
        errorDisplayArea = findViewById(R.id.error_display_area);
        profileNameHeader = findViewById(R.id.pofileNameHeader);
        errorText = findViewById(R.id.accountDetailsErrorText);
        processingText = findViewById(R.id.checkoutProcessingText);
        editButton = findViewById(R.id.editButton);
        saveButton = findViewById(R.id.saveButton);
        discardButton = findViewById(R.id.discardButton);
        emailEditText = findViewById(R.id.emailEditText);
        firstNameEditText = findViewById(R.id.firstNameEditText);
        lastNameEditText = findViewById(R.id.lastNameEditText);
        msisdnEditText = findViewById(R.id.msisdnEditText);
        dialCodeEditText = findViewById(R.id.mobile_number_edit_text_dial_code);
        birthdayEditText = findViewById(R.id.birthdayEditText);
        disableText = findViewById(R.id.mobile_number_disable_text);
        disableText.setVisibility(View.GONE);


        fetchAccount();

        final DatePickerDialog.OnDateSetListener date = new DateSetListener(this);


        // Tapping the birthday field opens a date picker at the date held in calendar, and
        // DateSetListener receives the chosen date.
        birthdayEditText.setOnClickListener(view -> new DatePickerDialog(AccountDetailsActivity.this, date, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the collected subscriptions so a pending save no longer calls back into
        // destroyed views.
        disposables.dispose();
    }

    /**
     * Public with a single View parameter, the shape used for layout click bindings. Leaves edit
     * mode and restores names, birthday and number from the account field, dropping typed changes.
     * Missing values become empty text so any hint shows.
     */
    public void onDiscardClicked(View view) {
        discardButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        errorDisplayArea.setVisibility(View.GONE);
        firstNameEditText.setText(account.getFirstName());

        if (account.getLastName() != null && !account.getLastName().isEmpty()) {
            lastNameEditText.setText(account.getLastName());
        } else {
            lastNameEditText.setText("");
        }


        if (account.getBirthday() != null && !account.getBirthday().isEmpty()) {
            String birtdhday = formatDate(account.getBirthday(), "yyyy-MM-dd", "MM/dd/yyyy");
            birthdayEditText.setText(birtdhday);
        } else {
            birthdayEditText.setText("");
        }

        msisdnEditText.setText(formatMsisdn(account.getMsisdn()));
        disableEditing();
        applyTextColor(getResources().getColor(R.color.default_text_color));
    }

    /**
     * Enters edit mode: Edit is hidden, Discard and Save are shown, fields are unlocked as
     * enableEditing allows, and text turns black.
     */
    public void onEditClicked(View view) {
        editButton.setVisibility(View.GONE);
        discardButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        enableEditing();
        applyEditTextColor(getResources().getColor(R.color.black));
    }

    public void onSaveClicked(View view) {

        String firstName = firstNameEditText.getText().toString();
        String lastName = lastNameEditText.getText().toString();
        String msisdn = msisdnEditText.getText().toString();

        // The displayed MM/dd/yyyy birthday is converted back, so "07/15/1990" becomes
        // "1990-07-15". An empty or unparseable field gives an empty string, which skips the
        // birthday check and is sent as empty.
        String birthday = formatDate(birthdayEditText.getText().toString().trim(), "MM/dd/yyyy", "yyyy-MM-dd");
        // First name and mobile number must be non-empty; names and number are not trimmed.
        // DateValidator checks the converted birthday only when it is non-empty.
        if (firstName == null || firstName.isEmpty() || msisdn == null || msisdn.isEmpty()) {
            errorDisplayArea.setVisibility(View.VISIBLE);
            errorText.setText(R.string.first_name_msisdn_not_empty_warning_txt);
        } else if (!birthday.isEmpty() && !DateValidator.isValidDate(birthday)) {
            errorDisplayArea.setVisibility(View.VISIBLE);
            errorText.setText(R.string.birthday_invalid);

        } else {
            updateAccount(firstName, lastName, msisdn, birthday);
        }
    }

    private final class UserEntryObserver implements SingleObserver<ConsumerUserEntry> {

        @Override
        public void onSuccess(ConsumerUserEntry consumerUserEntry) {
            // The account field is refreshed from the session before showUserEntry because
            // applyTextColor inside it reads account.
            account = ContextHelper.getSessionAccount(activity);
            showUserEntry(consumerUserEntry);
        }

        @Override
        public void onError(Throwable e) {
            // On failure the progress is hidden and the buttons come back in their edit-mode state
            // with the fields still unlocked, so the user can correct the input and save again.
            progressCircleArea.setVisibility(View.GONE);
            buttonCollectionArea.setVisibility(View.VISIBLE);
            handleError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Registered so onDestroy can cancel the request.
            disposables.add(d);
        }
    }
}
