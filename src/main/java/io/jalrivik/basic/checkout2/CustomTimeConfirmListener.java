/*
 * Handles the confirm tap in the custom-time dialog by finding the chosen hour and minute and the
 * order date, then checking that time against opening or delivery hours. onClick reads the time
 * from one of three sources. When the order-throttling add-on is active it parses the throttling
 * helper's selected-time string. Otherwise it reads the TimePicker with the getter suited to the
 * API level. It passes everything to handleSelectedTime, which applies the time, shows a message,
 * or reports the time unavailable. All shared state comes from the parent dialog listener and its
 * OrderTimeSelector.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;

import io.applova.clermont.app.R;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.PluginSummary;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class CustomTimeConfirmListener implements View.OnClickListener {
    /**
     * The listener that opened this dialog; its controller, offsetMinutes and confirmButton are
     * read on every confirm, so it must outlive the dialog.
     */
    final CustomTimeDialogListener parent;
    final TimePicker picker;
    final AlertDialog dialog;

    CustomTimeConfirmListener(CustomTimeDialogListener customTimeDialogListener, TimePicker timePicker, AlertDialog alertDialog) {
        this.parent = customTimeDialogListener;
        this.picker = timePicker;
        this.dialog = alertDialog;
    }

    /**
     * Picks one outcome from the minutes left until the chosen time, checked in this order: a
     * negative value gives the passed-time message; a value within a positive offset on a valid
     * time gives a suggested-time message; any other valid time is applied; an invalid time shows
     * not-available. Example: with offsetMinutes 30 and a valid time, 20 minutes away gives the
     * suggestion and 45 minutes away applies the time. With an offset of 0 or less the suggestion
     * branch never runs.
     */
    private void handleSelectedTime(int hour, int minute, Date date, int dayOfMonth, int month, int year, boolean isValidTime) {
        int minutesUntil = parent.controller.minutesUntil(minute, hour, dayOfMonth, month, year);
        String suggestion;

        if (minutesUntil < 0) {
            suggestion = parent.controller.activity.getResources().getString(R.string.checkout_select_passed_time);

        } else if (minutesUntil <= parent.offsetMinutes && parent.offsetMinutes > 0 && isValidTime) {
            OrderTimeSelector selector = parent.controller;
            suggestion = selector.buildSuggestedNotification(selector.collectionMethod, minute, hour, dayOfMonth, month, year, parent.offsetMinutes);

        } else if (isValidTime) {
            parent.controller.applyPickedTime(date, hour, minute, parent.confirmButton, dialog);
            return;

        } else {
            parent.controller.showNotAvailable();
            return;
        }

        // Only the passed-time and suggestion branches reach this toast; the other two return
        // early.
        ContextHelper.showShortMessage(suggestion, parent.controller.activity);
    }

    @Override
    public void onClick(View view) {
        int hour;
        int minute;
        boolean isValidTime;

        // With throttling the time comes from an English "hh:mm aa" string, so "02:15 PM" yields
        // hour 14 and minute 15. If parsing fails, hour and minute stay 0 (midnight) and only a
        // log line is written.
        if (BusinessHelper.isBusinessAddOnActivated(PluginSummary.PlugIn.APPLOVA_ORDER_THROTTLING.getId(), parent.controller.activity.getApplicationContext())) {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            hour = 0;
            minute = 0;
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(parent.controller.throttlingHelper.getSelectedTime()));
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);

            } catch (ParseException e) {
                Log.e(CustomTimeConfirmListener.class.getName(), "Parsing date exception" + parent.controller.throttlingHelper.getSelectedTime());
            }

        } else if (Build.VERSION.SDK_INT > 22) {
            // API 23 and above use getHour/getMinute, which are not available on older levels.
            hour = picker.getHour();
            minute = picker.getMinute();

        } else {
            // API 22 and below fall back to the older getCurrentHour/getCurrentMinute getters.
            hour = picker.getCurrentHour();
            minute = picker.getCurrentMinute();
        }

        // Today's date, used as-is for food-truck businesses and replaced by the chosen date
        // otherwise.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String dayName;

        // Food trucks get today's weekday name, which is never null, so they always continue with
        // today. Other businesses use the date adapter's label, and a null label means no date has
        // been chosen yet.
        if (BusinessHelper.isFoodTruckBusiness(parent.controller.activity)) {
            dayName = new SimpleDateFormat("EEEE").format(date).toUpperCase();
        } else {
            dayName = parent.controller.dateAdapter.getDateLabel();
        }

        if (dayName != null) {
            int dayOfMonth;
            int month;
            int year;

            if (BusinessHelper.isFoodTruckBusiness(parent.controller.activity)) {
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                year = calendar.get(Calendar.YEAR);
                isValidTime = parent.controller.openHourHelper.isThisValidTime(dayOfMonth, month, year, hour, minute);
            } else {
                date = parent.controller.dateAdapter.getSelectedDate();
                dayOfMonth = parent.controller.dateAdapter.getDayOfMonth();
                month = parent.controller.dateAdapter.getMonth();
                year = parent.controller.dateAdapter.getYear();

                // Pick-up orders are checked against opening hours; every other collection method
                // is checked against delivery hours.
                if (parent.controller.collectionMethod.equals(CollectionMethod.PICK_UP.toString())) {
                    isValidTime = parent.controller.openHourHelper.isThisValidTime(dayOfMonth, month, year, hour, minute);
                } else {
                    isValidTime = parent.controller.deliveryHourHelper.isThisValidTime(dayOfMonth, month, year, hour, minute);
                }
            }
            handleSelectedTime(hour, minute, date, dayOfMonth, month, year, isValidTime);
        } else {
            // No date chosen, so the user is asked to pick one and the time is not checked.
            ContextHelper.showShortMessage(parent.controller.activity.getResources().getString(R.string.checkout_additonal_choose_date) + " ", parent.controller.activity);
        }
    }
}
