/*
 * Fills a NumberPicker with the time slots that can be chosen for one date and tracks which slot
 * is selected. filterBusinessOperationHours takes the slots from BusinessOpenHourHelper and drops
 * those already past when the date is today. If a stored throttling config matches the day, it
 * posts the slots to BusinessStoreService and the inner Observer shows the times the server
 * returns; otherwise it shows the local slots at once. While that request runs, the confirm button
 * is replaced by a progress area, and it comes back on success or error. The constructor must run
 * Dagger injection first because the request uses the injected service, and getSelectedTime reads
 * the slot that the picker listener keeps current.
 */
package io.jalrivik.basic.util.helper;

import android.app.Activity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.SingleObserver;

import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.api.BusinessStoreService;
import io.jalrivik.basic.injection.ActivityComponent;
import io.jalrivik.basic.rest.request.OrderThrottlingRequest;
import io.jalrivik.basic.rest.response.OrderThrottlingConfig;
import io.jalrivik.basic.rest.response.OrderThrottlingResponse;
import com.annimon.stream.Stream;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderThrottlingHelper {

    /**
     * Formats the request date with a numeric zone offset; it is static, so every helper instance
     * shares this one formatter.
     */
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat ( "yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH );
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Activity currentActivity;
    private NumberPicker numberPicker;
    private LinearLayout progressBarArea;
    private Button confirmButton;
    ActivityComponent businessStoreComponent;
    /**
     * Package-private rather than private so the generated members injector in this package can
     * assign it directly.
     */
    BusinessStoreService businessStoreViewModel;
    private BusinessOpenHourHelper businessOpenHourHelper;
    /**
     * selectedDate serves both as the key for the slot lookup and as the day name compared with
     * each config's day of week; selectedTime starts empty and stays so until a non-empty slot
     * list is shown.
     */
    private String selectedDate, selectedTime;
    private Date selectedFullDate;

    public OrderThrottlingHelper(Activity activity, BusinessOpenHourHelper businessOpenHourHelper, NumberPicker numberPicker, String selectedDate, Date selectedFullDate, Button confirmButton, LinearLayout progressBarArea) {
        this.currentActivity = activity;
        // Injection runs inside the constructor, so businessStoreViewModel is already set before
        // filterBusinessOperationHours can send a request.
        this.businessStoreComponent =((JalrivikApp)activity.getApplicationContext()).appComponent.storesInjectorFactory().create();
        this.businessStoreComponent.injectOrderThrottlingHelper(this);
        this.businessOpenHourHelper = businessOpenHourHelper;
        this.numberPicker = numberPicker;
        this.selectedTime="";
        this.selectedDate = selectedDate;
        this.selectedFullDate = selectedFullDate;
        this.confirmButton = confirmButton;
        this.progressBarArea = progressBarArea;
    }

    /**
     * Keeps only the slots later than now, in their input order. Each entry must read like "02:30
     * PM", which parses to hour 14 and minute 30 before being compared against today; entries that
     * fail to parse are logged and dropped.
     */
    private List<String> filterPastTime(List<String> businessOperationHours) {
        final List<String> businessOperationHoursList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat ( "hh:mm aa", Locale.ENGLISH );

        Calendar  currentTime = Calendar.getInstance();
        Calendar slotToday = Calendar.getInstance();

        Stream.of(businessOperationHours).forEach(businessOperation ->{
            try {
                Calendar parsedSlot = Calendar.getInstance();
                parsedSlot.setTime(sdf.parse(businessOperation));
                // Only hour and minute are copied, so the date part comes from today rather than
                // from the default date that parsing a bare time gives.
                slotToday.set(Calendar.HOUR_OF_DAY, parsedSlot.get(Calendar.HOUR_OF_DAY));
                slotToday.set(Calendar.MINUTE, parsedSlot.get(Calendar.MINUTE));
                // slotToday keeps the seconds and milliseconds from its creation just after
                // currentTime, so a slot in the current minute is kept unless both were created in
                // the same millisecond.
                if(slotToday.after(currentTime))
                    businessOperationHoursList.add(businessOperation);
            } catch (ParseException ex) {
                Log.e(OrderThrottlingHelper.class.getName(),"Parsing date exception");
            }
        });
        return businessOperationHoursList;
    }

    private void onPostAPIRequest() {
        confirmButton.setVisibility(View.VISIBLE);
        progressBarArea.setVisibility(View.GONE);
    }

    private void onPreAPIRequest() {
        confirmButton.setVisibility(View.GONE);
        progressBarArea.setVisibility(View.VISIBLE);
    }

    /**
     * Sends at most one request. The first config whose day equals dayOfWeek (ignoring case) or is
     * EVERYDAY triggers it and returns true, and Observer.onSuccess fills the picker later. Null,
     * empty or non-matching configs return false, so the caller fills the picker from the local
     * slots.
     */
    private boolean sendApiRequestAndGetRequestSendStatus(String selectedDate, String dayOfWeek, List<OrderThrottlingConfig> orderThrottlingConfigs, List<String> businessOperationHours) {
        if(orderThrottlingConfigs == null || orderThrottlingConfigs.isEmpty())
            return false;
        for (OrderThrottlingConfig orderThrottlingConfig : orderThrottlingConfigs) {
            if (orderThrottlingConfig.getDayOfWeek().equalsIgnoreCase(dayOfWeek) || orderThrottlingConfig.getDayOfWeek().equalsIgnoreCase("EVERYDAY")) {
                OrderThrottlingRequest orderThrottlingRequest = new OrderThrottlingRequest();
                orderThrottlingRequest.setDate(selectedDate);
                orderThrottlingRequest.setAvailableTime(businessOperationHours);
                onPreAPIRequest();
                // Network work runs on the io scheduler and the callbacks run on the main thread,
                // because the callbacks change views.
                businessStoreViewModel.fetchOrderThrottling(orderThrottlingRequest)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer());
                return true;
            }
        }
        return false;
    }

    /**
     * For three slots the picker range becomes 0..2, with the slot strings as labels. An empty
     * list hides the confirm button and leaves the picker and selectedTime as they were.
     */
    private void updateBusinessOperationHoursList(List<String> businessOperationHours) {
        if(!businessOperationHours.isEmpty()) {
            numberPicker.setVisibility(View.VISIBLE);
            numberPicker.setMaxValue(businessOperationHours.size() - 1);
            numberPicker.setMinValue(0);
            if(!businessOperationHours.isEmpty())
                selectedTime = businessOperationHours.get(0);
            final String[] businessOperationHoursDisplayValues = new String[businessOperationHours.size()];
            businessOperationHours.toArray(businessOperationHoursDisplayValues);
            numberPicker.setDisplayedValues(businessOperationHoursDisplayValues);
            numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> selectedTime = businessOperationHoursDisplayValues[newVal]);

        } else {
            confirmButton.setVisibility(View.GONE);
        }
    }

    public void filterBusinessOperationHours() {
        // The full timestamp goes into the request, while the day match uses the selectedDate
        // string instead.
        String selectedDateRequestItem = DATE_FORMATTER.format(selectedFullDate).toUpperCase();
        List<String> businessOperationHours = businessOpenHourHelper.getBusinessOperationHoursAsTimeSlots(selectedDate);
        // Other dates keep every slot, including those earlier in the day.
        if(DateUtils.isToday(selectedFullDate.getTime())){
            businessOperationHours = filterPastTime(businessOperationHours);
        }
        List<OrderThrottlingConfig> orderThrottlingConfigs = BusinessHelper.getOrderThrottlingConfigurations(currentActivity.getApplicationContext());
        boolean isRequestSend = sendApiRequestAndGetRequestSendStatus(selectedDateRequestItem, selectedDate, orderThrottlingConfigs, businessOperationHours);
        if(!isRequestSend) {
            updateBusinessOperationHoursList(businessOperationHours);
        }
}

    public String getSelectedTime() {
        return selectedTime;
    }

    /**
     * Handles the single result of fetchOrderThrottling; both outcomes restore the confirm button
     * first.
     */
    public final class Observer implements SingleObserver<OrderThrottlingResponse> {
        @Override
        public void onError ( Throwable e ) {
            onPostAPIRequest();
            // On error the picker is not updated, so it keeps whatever it showed before the
            // request.
            Toast.makeText(currentActivity.getApplicationContext(),"Something went wrong"+e.getMessage(),Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSubscribe ( io.reactivex.disposables.Disposable d ) {
            // Kept in the shared disposables so this subscription can be disposed together with
            // any others.
            disposables.add(d);
        }

        @Override
        public void onSuccess ( OrderThrottlingResponse orderThrottlingResponse ) {
            onPostAPIRequest();
            updateBusinessOperationHoursList(orderThrottlingResponse.getAvailableTime());
        }
    }
}
