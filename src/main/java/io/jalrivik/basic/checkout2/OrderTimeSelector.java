/*
 * Holds the checkout's chosen date or time for one collection method as a string in
 * DATE_TIME_FORMAT and writes a matching label into a bound date view. showDateTimeDialog builds
 * the picker dialog and a fresh CheckoutDateAdapter over days from today onward; checkTimeValidity
 * then stores a whole day at midnight after checking hours, applyPickedTime stores an exact time,
 * and setAsapTime stores now plus the preparation time. Validity checks add the preparation
 * minutes to the current time and ask the open-hour helper for pick-up or the delivery-hour helper
 * otherwise. formatSelectedTime turns the stored value into 24-hour text.
 */
package io.jalrivik.basic.checkout2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.CheckoutDateAdapter;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessDeliveryHourHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.BusinessOpenHourHelper;
import io.jalrivik.basic.util.helper.CheckoutSelectionDateFormat;
import io.jalrivik.basic.util.helper.OrderThrottlingHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderTimeSelector {
    /**
     * Written by setDateLabels, applyPickedTime and setAsapTime and read by getSelectedTime and
     * formatSelectedTime; starts empty and becomes null if formatting throws.
     */
    private String selectedTime = "";
    BusinessOpenHourHelper openHourHelper;
    BusinessDeliveryHourHelper deliveryHourHelper;
    private static String LOG_TAG = "CheckoutAdditionalCommonHelper";
    /**
     * Every SimpleDateFormat here except the weekday one uses the default locale, so AM/PM text
     * follows the device, and parsing in formatSelectedTime matches because it uses the same
     * default.
     */
    private static String DATE_TIME_FORMAT = "yyyy-MM-dd h:mm a";
  private static String PICK_UP_LABEL = "Pick Up";
  private static String DELIVERY_LABEL = "Delivery";
  private static String TIME_FORMAT = "h:mm a";
    private TextView dateView;
    /**
     * Replaced on each showDateTimeDialog; checkTimeValidity reads the selected day from it, so
     * that dialog must have been shown first.
     */
    CheckoutDateAdapter dateAdapter;
    String collectionMethod;
    private EditText nameEdit;
    private EditText noteEdit;
    private static String DATE_FORMAT = "MMM dd";
    private static String DATE_TIME_SHORT_FORMAT = "MMM dd, h:mm a";
    private static String TWO_DIGIT_FORMAT = "%02d";
    Activity activity;
    /**
     * Null-checked in applyPickedTime before it is notified.
     */
    CheckoutDeliveryFragment.OnDeliveryAddressSelectedListener timeSelectionListener;
    OrderThrottlingHelper throttlingHelper;

    public OrderTimeSelector(Activity activity, String collectionMethod, TextView dateView, EditText nameEdit, EditText noteEdit, CheckoutDeliveryFragment.OnDeliveryAddressSelectedListener timeSelectionListener) {
        this.activity = activity;
        this.collectionMethod = collectionMethod;
        this.dateView = dateView;
        this.nameEdit = nameEdit;
        this.noteEdit = noteEdit;
        // Both helpers are built from the same business info and collection method; openHourHelper
        // is consulted here only for pick-up in isValidTimeForMethod and
        // buildSuggestedNotification, and both are handed to the date adapter.
        openHourHelper = new BusinessOpenHourHelper(BusinessHelper.getBusinessInfo(activity), collectionMethod,activity);
        deliveryHourHelper = new BusinessDeliveryHourHelper(BusinessHelper.getBusinessInfo(activity), collectionMethod,activity);
        this.timeSelectionListener = timeSelectionListener;
    }

    /**
     * Whole minutes from now until the given day at the given hour and minute, with month
     * zero-based as Calendar.MONTH expects; seconds come from the current time. For today at the
     * current clock time the gap is a few milliseconds below zero and gives 0; for the next day at
     * the current time it truncates to 1439 and the step below makes it 1440.
     */
    int minutesUntil(int minutes, int hour, int day, int month, int year) {
        Calendar future = Calendar.getInstance();
        future.set(Calendar.HOUR_OF_DAY, hour);
        future.set(Calendar.MINUTE, minutes);
        future.set(Calendar.DATE, day);
        future.set(Calendar.MONTH, month);
        future.set(Calendar.YEAR, year);

        Calendar date = Calendar.getInstance();
        Date currentDate = new Date();
        date.setTime(currentDate);

        long milliSecondsUntil = future.getTimeInMillis() - date.getTimeInMillis();
        // Division truncates toward zero, so any gap under one minute in either direction becomes
        // 0.
        long minutesUntil = milliSecondsUntil / (60 * 1000);

        // Positive results are raised by one so a partial minute counts; zero and negatives pass
        // through unchanged.
        minutesUntil = ((minutesUntil == 0 || minutesUntil <= 0) ? minutesUntil : minutesUntil + 1);
        return (int) minutesUntil;
    }


    /**
     * Builds the message offering the next possible time: now plus preparationTime if that falls
     * within the method's hours, otherwise the matching helper's next suggested time for the given
     * day.
     */
    final String buildSuggestedNotification(String collectionMethod, int hour, int minute, int day, int month, int year, int preparationTime) {
        SimpleDateFormat formatTime = new SimpleDateFormat(TIME_FORMAT);
        boolean isValidTimeForCurrentSelection = isValidTimeForMethod(collectionMethod, preparationTime);

        String suggestedTime;
        if(isValidTimeForCurrentSelection){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, preparationTime);
            // Lower-cased short time, e.g. 18:05 becomes "6:05 pm" in an English locale.
            suggestedTime = formatTime.format(calendar.getTime()).toLowerCase();
        }else{
            suggestedTime = (collectionMethod.equals(CollectionMethod.PICK_UP.toString())) ? openHourHelper.nextSuggestedTime(day, month, year) : deliveryHourHelper.nextSuggestedTime(day, month, year) ;
        }
        // Any method string other than pick-up's is labelled as delivery.
        String collectionLabel = (collectionMethod.equals(CollectionMethod.PICK_UP.toString())) ? PICK_UP_LABEL : DELIVERY_LABEL;

        String message = activity.getResources().getString(R.string.delivery_suggested_notification);
        // Fills the resource's format with the label as first argument and the time as second.
        message = String.format(message, collectionLabel, suggestedTime);
        return message;
    }

    /**
     * Logs and returns null instead of throwing if formatting fails.
     */
    private String formatDate(Date date, String dateFormat) {
        DateFormat formatter = new SimpleDateFormat(dateFormat);
        String selectedTime = null;
        try {
            selectedTime = formatter.format(date);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error Occured while format Date " + e);
        }
        return selectedTime;
    }

    /**
     * Clears any error on the date view, then closes the dialog only when the view has text;
     * otherwise it stays open and a toast asks for a date and time.
     */
    void validateAndDismiss(AlertDialog dialog) {
        dateView.setError(null);
        if (dateView.getText() != null && !dateView.getText().equals("")) {
            dialog.dismiss();
        } else {
            ContextHelper.showShortMessage(activity.getResources().getString(R.string.checkout_additonal_choose_date_time), activity);
        }
    }


    /**
     * Accepts a whole day picked in the date strip. Without a day label from the adapter it only
     * shows a toast. For today (minutesUntil 0) the day is valid only if now plus preparationTime
     * is inside delivery hours; for a later day it is valid unless the shop is closed that day.
     * Both branches consult deliveryHourHelper, whatever the collection method.
     */
    void checkTimeValidity(AlertDialog dialog, int preparationTime) {
        if (dateAdapter.getDateLabel() != null) {
            Date currentDate = dateAdapter.getSelectedDate();
            int day = dateAdapter.getDayOfMonth();
            int month = dateAdapter.getMonth();
            int year = dateAdapter.getYear();

            Calendar calendar = Calendar.getInstance();
            // Passing the current hour and minute makes minutesUntil compare the selected day with
            // now at the same clock time.
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);

            boolean isTimeValid;
            int minutesUntil = minutesUntil(currentMinute, currentHour, day, month, year);
            if (minutesUntil == 0) {
                calendar.add(Calendar.MINUTE, preparationTime);
                isTimeValid = deliveryHourHelper.isThisValidTime(day, month, year, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            } else {
                isTimeValid = !deliveryHourHelper.isShopClosedToday(day, month, year);
            }

            handleValidity(isTimeValid, currentDate, dialog);
        } else {
            String message = activity.getResources().getString(R.string.checkout_additonal_choose_date) + " ";
            ContextHelper.showShortMessage(message, activity);
        }
    }

    /**
     * Labels are written before validation so validateAndDismiss sees the text just set.
     */
    private void applyDate(Date date, AlertDialog dialog) {
        setDateLabels(date);
        validateAndDismiss(dialog);
    }

    /**
     * Stores the day at midnight, so selectedTime reads 12:00 AM on that day and
     * formatSelectedTime later yields "00:00"; the view shows the month abbreviation, the
     * two-digit day and its suffix, with no time.
     */
    private void setDateLabels(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Seconds and milliseconds are kept from the picked date, but DATE_TIME_FORMAT drops them.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        selectedTime = formatDate(calendar.getTime(), DATE_TIME_FORMAT);
        String ordinalSuf = ordinalSuffix(calendar.get(Calendar.DATE));
        String dateTimeLabel = formatDate(calendar.getTime(), DATE_FORMAT) + ordinalSuf;
        dateView.setText(dateTimeLabel);
    }

    /**
     * Stores a specific time on the picked date: selectedTime gets the full DATE_TIME_FORMAT
     * value, the date view gets the short form with the day's suffix inserted before the comma
     * (day 21 at 18:05 shows the month then "21st, 6:05 PM"), and the button shows the picked-time
     * caption plus "6:05 PM".
     */
    void applyPickedTime(Date date, int hour, int minute, Button setTimeButton, AlertDialog dialog) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        selectedTime = formatDate(calendar.getTime(), DATE_TIME_FORMAT);
        String ordinalSuf = ordinalSuffix(calendar.get(Calendar.DATE));

        String dateTimeLabel = formatDate(calendar.getTime(), DATE_TIME_SHORT_FORMAT);
        dateTimeLabel = dateTimeLabel.replace(",", ordinalSuf + ",");
        dateView.setText(dateTimeLabel);
        String pickedTimeDisplay = activity.getString(R.string.checkout_time_picked) + " " + formatDate(calendar.getTime(), TIME_FORMAT);
        setTimeButton.setText(pickedTimeDisplay);
        // The listener, when present, receives the DATE_TIME_FORMAT string, not the display label.
        if (timeSelectionListener != null) {
            timeSelectionListener.onDeliveryAddressSelected(selectedTime);
        }
        dialog.dismiss();
    }

    private void handleValidity(boolean validityFlag, Date date, AlertDialog dialog) {
        if (validityFlag) {
            applyDate(date, dialog);
        } else {
            showNotAvailableDateMessage();
        }
    }

    /**
     * The parameter shadows the activity field; only this argument is passed on.
     */
    boolean isDeliveryTimeDisabled(Context activity) {
        return BusinessHelper.isOnlyDeliveryTimeDisabled(activity);
    }

    /**
     * Checks whether now plus preparationTime falls within open hours for pick-up or delivery
     * hours for any other method; the date fields are read after the add, so a time that crosses
     * midnight is checked on the next day.
     */
    private boolean isValidTimeForMethod(String collectionMethod, int preparationTime){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, preparationTime);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int year = calendar.get(Calendar.YEAR);

        boolean isTimeValid = (collectionMethod.equals(CollectionMethod.PICK_UP.toString())) ?
                openHourHelper.isThisValidTime(day, month, year, hour, minute) : deliveryHourHelper.isThisValidTime(day, month, year, hour, minute);

        return isTimeValid;
    }

    /**
     * English ordinal suffix for a day of month: 1, 21 and 31 give st, 2 and 22 nd, 3 and 23 rd;
     * 11 to 13 are tested first so they give th, as does every other day.
     */
    private String ordinalSuffix(int calendarDate) {
        String dateSuffix;
        if (calendarDate >= 11 && calendarDate <= 13) {
            dateSuffix = "th";
        } else {
            switch (calendarDate % 10) {
                case 1:
                    dateSuffix = "st";
                    break;
                case 2:
                    dateSuffix = "nd";
                    break;
                case 3:
                    dateSuffix = "rd";
                    break;
                default:
                    dateSuffix = "th";
                    break;
            }
        }
        return dateSuffix;
    }

    private void showNotAvailableDateMessage(){
        String message = activity.getResources().getString(R.string.checkout_delivery_not_available_date_notification);

        ContextHelper.showShortMessage(message, activity);
    }

    /**
     * One entry per day from today through number_of_available_days minus one days ahead, so a
     * value of 7 yields 7 entries and 0 yields none. Each entry carries the English weekday in
     * upper case (e.g. "MON"), the unpadded day of month and the full timestamp in
     * DATE_TIME_FORMAT at the current clock time.
     */
    private List<CheckoutSelectionDateFormat> buildAvailableDates() {
        int numberOfAvaliableDay = activity.getResources().getInteger(R.integer.number_of_available_days);

        List<CheckoutSelectionDateFormat> checkoutSelectionDateFormatList = new ArrayList<>();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        DateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);


        Calendar startTime = Calendar.getInstance();
        startTime.setTime(new Date());

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(new Date());
        // endTime is set after startTime, so the inclusive loop below still reaches the last day
        // despite the milliseconds between the two calls.
        endTime.add(Calendar.DAY_OF_YEAR, numberOfAvaliableDay - 1);

        while (!startTime.getTime().after(endTime.getTime())) {
            Date currentSearchTime = startTime.getTime();
            String dayInWeek = simpleDateFormat.format(currentSearchTime).toUpperCase();
            String dayOfMonth = String.valueOf(startTime.get(Calendar.DATE));
            String currentDate = dateFormat.format(currentSearchTime);
            CheckoutSelectionDateFormat checkoutSelectionDateFormat = new CheckoutSelectionDateFormat();
            checkoutSelectionDateFormat.setDateInMonth(dayOfMonth);
            checkoutSelectionDateFormat.setDateInWeek(dayInWeek);
            checkoutSelectionDateFormat.setCurrentDate(currentDate);

            checkoutSelectionDateFormatList.add(checkoutSelectionDateFormat);
            startTime.add(Calendar.DATE, 1);
        }

        Log.d("BusinessDeliveryHourHelper", "Size :" + checkoutSelectionDateFormatList.size());

        return checkoutSelectionDateFormatList;


    }

    // Returns the selected time as a 24-hour "HH:mm" string, or null if it cannot be parsed
    final String formatSelectedTime(){
        // "" throws ParseException and gives null, a midnight value gives "00:00", and 6:05 PM
        // gives "18:05"; %02d pads each part, so 9:05 AM gives "09:05".
        String strDate =  selectedTime;
        SimpleDateFormat inputFormat = new SimpleDateFormat(DATE_TIME_FORMAT);

        Date date = null;
        try {
            date = inputFormat.parse(strDate);
        } catch (ParseException e) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        return String.format(TWO_DIGIT_FORMAT, hour)+ ":"+String.format(TWO_DIGIT_FORMAT, minute);


    }

    /**
     * Shows the pick-up unavailability toast for pick-up and the delivery one for any other
     * method.
     */
    final void showNotAvailable(){
        String message;

        if (collectionMethod.equals(CollectionMethod.PICK_UP.name())) {
            message = activity.getResources().getString(R.string.checkout_not_available_notification);

        } else {
            message = activity.getResources().getString(R.string.checkout_delivery_not_available_notification);
        }

        ContextHelper.showShortMessage(message, activity);
    }

    public String getSelectedTime() {
        return selectedTime;
    }

    /**
     * Builds and shows the date-time dialog and installs the fresh date adapter that
     * checkTimeValidity reads. preparationTime goes to the custom-time and set-time button
     * listeners, and the two time views go to the dialog's dismiss listener.
     */
    public void showDateTimeDialog(int preparationTime, String alertedPreparationTimeMessage, String orderMealMessage, TextView orderReadyTimeView, TextView orderTimeChooseView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater dialogInflater = activity.getLayoutInflater();
        View customLayout = dialogInflater.inflate(R.layout.activity_checkout_add_info_datetime_dialog_box, null);

        TextView titleText = (TextView) customLayout.findViewById(R.id.dialogTitle);
        LinearLayout shopClosedLayout = (LinearLayout) customLayout.findViewById(R.id.shopClosedLayout);
        TextView shopClosedMessage = (TextView) customLayout.findViewById(R.id.shopClosedMessage);
        TextView shopOpenTime = (TextView) customLayout.findViewById(R.id.shopOpenTime);
        TextView preparationTimeNote = (TextView) customLayout.findViewById(R.id.preparationTimeNote);
        TextView chooseTimeHeader = (TextView) customLayout.findViewById(R.id.chooseTimeHeader);

        // With a preparation message the note text is set but made visible only for food-truck
        // businesses, otherwise the layout's visibility stands; without a message the note is
        // hidden.
        if(alertedPreparationTimeMessage!=null) {
            if(BusinessHelper.isFoodTruckBusiness(activity)){
                preparationTimeNote.setVisibility(View.VISIBLE);
            }
            preparationTimeNote.setText(alertedPreparationTimeMessage);
        }else{
            preparationTimeNote.setVisibility(View.GONE);
        }
        LinearLayout orderTimeRecycleLayout = (LinearLayout) customLayout.findViewById(R.id.orderTimeRecycleLayout);
        LinearLayout dateSelectionLayout = (LinearLayout) customLayout.findViewById(R.id.dateSelectionView);
        RecyclerView orderAvailableDates = (RecyclerView) customLayout.findViewById(R.id.orderAvailableDates);
        LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        builder.setView(customLayout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnDismissListener(new ViewsReenableOnDismissListener(this,orderReadyTimeView,orderTimeChooseView));
        ImageView dismissButton = (ImageView) customLayout.findViewById(R.id.add2CartDialogClose);
        Button customTimeButton  = (Button) customLayout.findViewById(R.id.customTimeBtn);

        orderAvailableDates.setLayoutManager(layoutManagerHorizontal);
        // Delivery with only its time disabled gets one title; pick-up at a food truck gets
        // another and hides the day strip.
        if (this.collectionMethod.equals(CollectionMethod.DELIVER.toString()) && isDeliveryTimeDisabled(activity)) {
           titleText.setText(activity.getResources().getString(R.string.checkout_add_info_screen_time_only_disabled_dialogbox_title));
        }
        if(this.collectionMethod.equals(CollectionMethod.PICK_UP.name()) && BusinessHelper.isFoodTruckBusiness(activity)){
            titleText.setText(activity.getResources().getString(R.string.checkout_add_info_screen_time_only_dialogbox_title));
            dateSelectionLayout.setVisibility(View.GONE);
        }
        // The adapter receives both hour helpers, the bound date view and the dialog's
        // closed-shop, time-list, custom-time button, open-time and note views.
        dateAdapter = new CheckoutDateAdapter(buildAvailableDates(), activity, openHourHelper, dateView, shopClosedLayout, orderTimeRecycleLayout, true, collectionMethod, deliveryHourHelper,customTimeButton,shopOpenTime,preparationTimeNote,shopClosedMessage);
        orderAvailableDates.setAdapter(dateAdapter);

        customTimeButton.setOnClickListener(new CustomTimeDialogListener(this,preparationTime,customTimeButton));


        Button setOrderTimeBtn = (Button) customLayout.findViewById(R.id.setOrderReadyTimeBtn);
        setOrderTimeBtn.setOnClickListener(new DeliveryCollectionClickListener(this, alertDialog, preparationTime));

        dismissButton.setOnClickListener(new DismissDialogListener(this, alertDialog));

        alertDialog.show();
    }


    /**
     * Selects now plus preparationTime, cast to int minutes, shows "ASAP" in place of a formatted
     * label and reports the DATE_TIME_FORMAT value to the listener.
     */
    public void setAsapTime(long preparationTime){
        Calendar asapTimeCalendar = Calendar.getInstance();
        asapTimeCalendar.add(Calendar.MINUTE, (int)preparationTime);
        selectedTime = formatDate(asapTimeCalendar.getTime(), DATE_TIME_FORMAT);
        dateView.setText("ASAP");
        timeSelectionListener.onDeliveryAddressSelected(selectedTime);
    }

    /**
     * Same check as isValidTimeForMethod, but always against delivery hours whatever the
     * collection method.
     */
    public boolean isValidTime(int preparationTime){
        boolean isValid=false;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, preparationTime);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

         isValid = deliveryHourHelper.isThisValidTime(day, month, year, hour, minute);
        return isValid;
    }

    /**
     * Note hint priority: a configured pick-up or delivery hint when its isEmpty() is false, then the
     * default for the category type, then empty. The name field is always prefilled with the
     * account's first name.
     */
    public void applyHints(){
        SessionAccount sessionAccount= ContextHelper.getSessionAccount(activity);
        // Method strings are compared as the literals "PICK_UP" and "DELIVER"; each configured
        // hint is fetched once to test isEmpty() and again to read it.
        if(collectionMethod.equals("PICK_UP") && !BusinessHelper.OrderHeadConfigs.getPickupCheckoutNoteHint(activity).isEmpty()){
            noteEdit.setHint(BusinessHelper.OrderHeadConfigs.getPickupCheckoutNoteHint(activity).get());
        }else if(collectionMethod.equals("DELIVER") && !BusinessHelper.OrderHeadConfigs.getDeliveryCheckoutNoteHint(activity).isEmpty()){
            noteEdit.setHint(BusinessHelper.OrderHeadConfigs.getDeliveryCheckoutNoteHint(activity).get());
        }else if(activity.getString(R.string.category_type).equals("restaurant")){
            noteEdit.setHint(activity.getString(R.string.checkout_add_info_screen_instructions_hint_restaurant));
        }else if(activity.getString(R.string.category_type).equals("shopping")){
            noteEdit.setHint(activity.getString(R.string.checkout_add_info_screen_instructions_hint_shopping));
        }else{
            noteEdit.setHint("");
        }
        nameEdit.setText(sessionAccount.getFirstName());

    }
}
