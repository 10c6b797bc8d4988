/*
 * Copies the date picked in a DatePickerDialog into the activity's calendar and writes it to the
 * birthday field as MM/dd/yyyy.
 */
package io.jalrivik.basic.activity.settings;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final AccountDetailsActivity activity;

    DateSetListener(AccountDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.calendar.set(Calendar.YEAR, year);
        // The picker's month is zero-based like Calendar.MONTH, so index 0 is stored as January
        // and formatted as 01.
        activity.calendar.set(Calendar.MONTH, month);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        activity.birthdayEditText.setText(activity.dateFormat("MM/dd/yyyy").format(activity.calendar.getTime()));
    }
}
