/*
 * Opens the custom-time dialog when its view is tapped. onClick inflates the dialog layout and,
 * when order throttling is active, hides the TimePicker and shows a NumberPicker. In that case it
 * also creates an OrderThrottlingHelper and stores it on the shared OrderTimeSelector. Otherwise
 * it pre-fills the TimePicker. The confirm button gets a CustomTimeConfirmListener that reads this
 * object's controller, offsetMinutes and confirmButton. The throttling helper must therefore be
 * stored here before confirm calls getSelectedTime on it.
 */
package io.jalrivik.basic.checkout2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import io.applova.clermont.app.R;
import io.jalrivik.basic.rest.domain.PluginSummary;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.OrderThrottlingHelper;

import java.util.Calendar;

class CustomTimeDialogListener implements View.OnClickListener {
    final OrderTimeSelector controller;
    /**
     * Lead time in minutes; a value of 0 or less is treated as no lead time when pre-filling, and
     * it also turns off the suggestion branch on confirm.
     */
    final int offsetMinutes;
    final Button confirmButton;

    CustomTimeDialogListener(OrderTimeSelector controller, int offsetMinutes, Button confirmButton) {
        this.controller = controller;
        this.offsetMinutes = offsetMinutes;
        this.confirmButton = confirmButton;
    }

    /**
     * A previously selected time string is split on ':' into hour and minute, so "14:05" gives 14
     * and 5. Without one, the picker is set to now plus the offset, so 10:50 with offset 20 gives
     * 11:10.
     */
    private void applyInitialTime(TimePicker timePicker) {
        if (controller.formatSelectedTime() != null) {
            int hour = Integer.valueOf(controller.formatSelectedTime().split(":")[0]);
            int minute = Integer.valueOf(controller.formatSelectedTime().split(":")[1]);
            if (Build.VERSION.SDK_INT > 22) {
                setTimeOnPicker(timePicker, hour, minute);
            } else {
                setTimeOnPickerLegacy(timePicker, hour, minute);
            }
        } else {
            int offsetTime = this.offsetMinutes;
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, offsetTime <= 0 ? 0 : offsetTime);
            // Only the day of month is compared, so when the offset pushes past midnight or
            // another day is selected, the picker keeps its default time.
            if (controller.dateAdapter.getDayOfMonth() == calendar.get(Calendar.DAY_OF_MONTH)) {
                if (Build.VERSION.SDK_INT > 22) {
                    setTimeOnPicker(timePicker, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                } else {
                    setTimeOnPickerLegacy(timePicker, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                }
            }
        }
    }

    /**
     * Uses the API 23 setters, so it is called only when SDK_INT is above 22.
     */
    private void setTimeOnPicker(TimePicker timePicker, int hour, int minute) {
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

    /**
     * Uses the older setters for API 22 and below.
     */
    private void setTimeOnPickerLegacy(TimePicker timePicker, int hour, int minute) {
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.controller.activity);
        LayoutInflater inflater = this.controller.activity.getLayoutInflater();
        @SuppressLint("InflateParams") View inflaterView = inflater.inflate(R.layout.activity_checkout_add_info_datetime_dialog_custom_time_box, null);
        builder.setView(inflaterView);
        AlertDialog dialog = builder.create();
        TimePicker timePicker = (TimePicker) inflaterView.findViewById(R.id.customTimePicker);
        Button button = (Button) inflaterView.findViewById(R.id.customTimeConfirm);
        LinearLayout progressArea = (LinearLayout) inflaterView.findViewById(R.id.progressCircleArea);
        ImageView closeButton = (ImageView) inflaterView.findViewById(R.id.customTimeDialogClose);
        NumberPicker numberPicker = (NumberPicker) inflaterView.findViewById(R.id.customNumberPicker);
        // The throttling helper gets the number picker, the selected date label and date, the
        // confirm button and the progress area, and then filters its slots to business hours.
        if (BusinessHelper.isBusinessAddOnActivated(PluginSummary.PlugIn.APPLOVA_ORDER_THROTTLING.getId(), this.controller.activity.getApplicationContext())) {
            timePicker.setVisibility(View.GONE);
            numberPicker.setVisibility(View.VISIBLE);
            this.controller.throttlingHelper = new OrderThrottlingHelper(this.controller.activity, this.controller.openHourHelper, numberPicker, this.controller.dateAdapter.getDateLabel(), this.controller.dateAdapter.getSelectedDate(), button, progressArea);
            this.controller.throttlingHelper.filterBusinessOperationHours();
        } else {
            this.applyInitialTime(timePicker);
        }

        // Passing this listener lets the confirm handler reach the controller and the offset; the
        // close icon only dismisses the dialog, so no time is applied.
        button.setOnClickListener(new CustomTimeConfirmListener(this, timePicker, dialog));
        closeButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }
}
