/*
 * Writes the picked date into the sign-up activity's shared calendar, then calls
 * setDefaultBirthday.
 */
package io.jalrivik.basic.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class SignUpDateSetListener implements DatePickerDialog.OnDateSetListener {

    final SignUpActivity activity;

    SignUpDateSetListener(final SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based, like Calendar.MONTH, so the value is stored as it
        // comes; for example, March arrives as 2.
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        activity.setDefaultBirthday();
    }
}
