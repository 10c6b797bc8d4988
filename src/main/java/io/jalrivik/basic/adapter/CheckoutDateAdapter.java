/*
 * Binds a list of checkout dates to tappable day cells and keeps the screen's open-hours,
 * closed-notice, delivery-notice and time-slot views in step with the chosen day. The constructor
 * fills those views for the current day. A tap goes through CheckoutDateClickListener, which
 * records selectedPosition, calls DateViewHolder.applyDate and then rebinds every row so that only
 * the chosen cell is highlighted. The chosen day is kept in selectedDate, dayOfMonth, month, year
 * and dateLabel, which callers read through the getters. Pick-up uses the open-hour helper, and
 * any other collection method uses the delivery-hour helper.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.DeliverySupportedAreaType;
import io.jalrivik.basic.util.helper.BusinessDeliveryHourHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.BusinessOpenHourHelper;
import io.jalrivik.basic.util.helper.CheckoutSelectionDateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckoutDateAdapter extends RecyclerView.Adapter<CheckoutDateAdapter.DateViewHolder> {

    /**
     * Package-private so that CheckoutDateClickListener can reset its text when another day is
     * tapped.
     */
    Button timeButton;
    private LinearLayout closedLayout;
    private LinearLayout timeSlotLayout;
    private TextView deliveryNoticeText;
    private TextView closedMessageText;
    /**
     * Each entry's getCurrentDate string must match DATE_TIME_FORMAT, or binding and tapping only
     * log a parse error for that row.
     */
    List<CheckoutSelectionDateFormat> dates;
    Activity activity;
    private Date selectedDate;
    private int month;
    private int year;
    private String dateLabel;
    private int dayOfMonth;
    /**
     * Index of the tapped row; it starts at -1, which matches no row, so before any tap only the
     * today check can highlight a cell.
     */
    public int selectedPosition = -1;
    private static String TAG = "CheckoutSelectionDateAdapter";
    private static String DAY_FORMAT = "EEEE"; // day of a week
    /**
     * Year-month-day followed by a 12-hour time with an AM/PM marker, such as 7:05 PM; seconds are
     * not part of the pattern.
     */
    private static String DATE_TIME_FORMAT = "yyyy-MM-dd h:mm a"; //time in the 12 hour format
    private TextView openTimeText;
    private BusinessOpenHourHelper pickUpHourHelper;
    private String collectionMethod;
    TextView summaryText;
    private BusinessDeliveryHourHelper deliveryHourHelper;
    /**
     * While true, binding auto-selects today's row; the click listener sets it to false, so a
     * tapped day is not overridden by today on the next rebind.
     */
    boolean timeSelected;

    /**
     * Every view and helper passed in is dereferenced without null checks, and collectionMethod
     * must be non-null because equals is called on it. updateOpenHours runs here so that today's
     * open or closed state is shown before any row is tapped.
     */
    public CheckoutDateAdapter(List<CheckoutSelectionDateFormat> dates, Activity activity, BusinessOpenHourHelper pickUpHourHelper, TextView summaryText, LinearLayout closedLayout, LinearLayout timeSlotLayout, boolean timeIsSelected, String collectionMethod, BusinessDeliveryHourHelper deliveryHelper, Button selectTime, TextView openTimeTextArea, TextView deliveryInfoText, TextView closedMessage) {
        this.dates = dates;
        this.activity = activity;
        this.pickUpHourHelper = pickUpHourHelper;
        this.summaryText = summaryText;
        this.closedLayout = closedLayout;
        this.timeSlotLayout = timeSlotLayout;
        this.timeSelected = timeIsSelected;
        this.collectionMethod = collectionMethod;
        this.deliveryHourHelper = deliveryHelper;
        this.timeButton = selectTime;
        this.openTimeText = openTimeTextArea;
        this.deliveryNoticeText = deliveryInfoText;
        this.closedMessageText = closedMessage;
        updateOpenHours();
    }

    /**
     * Sets the upper-cased weekday label in the default locale and the day, month and year parts,
     * then stores selectedDate after a round trip through DATE_TIME_FORMAT that keeps only minute
     * precision: a time of 10:15:42.300 is stored as 10:15:00.000. If the parse fails, it only
     * logs, and the label and parts stay updated while selectedDate keeps its old value.
     */
    private void updateSelectedDate(Date date) {
        SimpleDateFormat dayFormat = new SimpleDateFormat(DAY_FORMAT);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
        String day = dayFormat.format(date);
        String dayUpper = day.toUpperCase();
        setDateLabel(dayUpper);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int getDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int getMonth = calendar.get(Calendar.MONTH);
        int getYear = calendar.get(Calendar.YEAR);
        setDayOfMonth(getDayOfMonth);
        setMonth(getMonth);
        setYear(getYear);
        String str_date = dateFormat.format(date);
        try {
            Date dates = dateFormat.parse(str_date);
            setSelectedDate(dates);
        } catch (Exception e) {
            Log.d(TAG, "Error Occured While Format Date :" + e);
        }
    }

    /**
     * Called from onBindViewHolder. It returns true, and refreshes the delivery notice and stored
     * date, only while timeSelected is true and the row's day of month equals the current one. A
     * string that does not match DATE_TIME_FORMAT is logged and gives false.
     */
    private boolean selectIfToday(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_FORMAT);
        boolean isDateSelected = false;
        try {
            Date dateObj = formatter.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateObj);
            Date currentDate = new Date(); //Todays date
            Calendar today = Calendar.getInstance();
            today.setTime(currentDate);
            // Only day of month is compared, so a row for the 5th matches whenever today is the
            // 5th; month and year are not checked.
            if (today.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
                if (timeSelected) {
                    updateDeliveryVisibility(today.get(Calendar.DAY_OF_MONTH));
                    updateSelectedDate(dateObj);
                    isDateSelected = true;
                }
            }
        } catch (ParseException err) {
            Log.e(TAG, "Error Occured while format date" + err);
        }
        return isDateSelected;
    }

    /**
     * Shows deliveryNoticeText only when dateParam is today's day of month and the active helper's
     * isCurrentDayBetweenStartAndEndDate is true. A delivery business whose support range is
     * WORLD_WIDE always hides the notice. When the helper check fails, the method returns without
     * touching the view, so the notice keeps its earlier visibility.
     */
    private void updateDeliveryVisibility(int dateParam) {
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (dayOfMonth == dateParam) {
            if (collectionMethod.equals(CollectionMethod.PICK_UP.toString())) {
                if (!pickUpHourHelper.isCurrentDayBetweenStartAndEndDate()) {
                    return;
                }
            } else if (!BusinessHelper.getBusinessInfo(activity).getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
                if (!deliveryHourHelper.isCurrentDayBetweenStartAndEndDate()) {
                    return;
                }
            } else {
                deliveryNoticeText.setVisibility(View.GONE);
                return;
            }
            deliveryNoticeText.setVisibility(View.VISIBLE);

        } else {
            deliveryNoticeText.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the current day from the system clock, not any row, to the shared views. Time slots
     * follow isDeliveryTimeDisabled and the closed panel starts hidden. If the active helper says
     * the shop is closed today, the closed panel and its message replace the slots; otherwise the
     * helper's HTML open-time text is rendered.
     */
    private void updateOpenHours() {
        Calendar now = Calendar.getInstance();
        int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        int month = now.get(Calendar.MONTH);
        int year = now.get(Calendar.YEAR);
        if (!isDeliveryTimeDisabled()) {
            timeSlotLayout.setVisibility(View.VISIBLE);
        } else {
            timeSlotLayout.setVisibility(View.GONE);
        }
        // Hidden first so that an open day never keeps a closed panel left visible by an earlier
        // check.
        closedLayout.setVisibility(View.GONE);
        boolean isHourClosed = collectionMethod.equals(CollectionMethod.PICK_UP.toString()) ?
                pickUpHourHelper.isShopClosedToday(dayOfMonth, month, year) :
                deliveryHourHelper.isShopClosedToday(dayOfMonth, month, year);
        if (isHourClosed) {
            closedLayout.setVisibility(View.VISIBLE);
            showClosedMessage();
            timeSlotLayout.setVisibility(View.GONE);
        } else {
            openTimeText.setVisibility(View.VISIBLE);
            if (collectionMethod.equals(CollectionMethod.PICK_UP.toString())) {
                String opentimesText = pickUpHourHelper.getBusinessOpenTime(dayOfMonth, month, year, collectionMethod);
                // A null from the helper leaves openTimeText visible with whatever text it already
                // had.
                if (opentimesText == null) {
                    return;
                }
                openTimeText.setText(Html.fromHtml(opentimesText));
            } else {
                String opentimeHtmlText = deliveryHourHelper.getBusinessOpenTime(dayOfMonth, month, year, collectionMethod);
                if (opentimeHtmlText == null) {
                    return;
                }
                openTimeText.setText(Html.fromHtml(opentimeHtmlText));
            }
        }
    }

    /**
     * True only for the DELIVER method when BusinessHelper reports that delivery time is disabled;
     * pick-up and any other method give false, so their slots show unless the day is closed.
     */
    private boolean isDeliveryTimeDisabled() {
        if (collectionMethod.equals(CollectionMethod.DELIVER.toString())) {
            return BusinessHelper.isOnlyDeliveryTimeDisabled(activity);
        }
        return false;
    }

    /**
     * Any method that is not PICK_UP gets the delivery-closed text.
     */
    private void showClosedMessage() {
        if (collectionMethod.equals(CollectionMethod.PICK_UP.toString())) {
            closedMessageText.setText(activity.getString(R.string.checkout_add_info_screen_instructions_shop_closed));
        } else {
            closedMessageText.setText(activity.getString(R.string.checkout_add_info_screen_instructions_delivery_closed));
        }
    }

    /**
     * Inner class, so applyDate writes the adapter's date fields and shared views directly.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout dayLayout;
        private TextView dayOfMonthText;
        private TextView dayOfWeekText;

        public DateViewHolder(View itemView) {
            super(itemView);
            this.dayLayout = (LinearLayout) itemView.findViewById(R.id.checkoutDayLayout);
            this.dayOfMonthText = (TextView) itemView.findViewById(R.id.checkoutDayOfMonth);
            this.dayOfWeekText = (TextView) itemView.findViewById(R.id.checkoutDayOfWeek);

            //Handle Click Event
            final CheckoutDateClickListener listener = new CheckoutDateClickListener(DateViewHolder.this, CheckoutDateAdapter.this);
            itemView.setOnClickListener(listener);
            dayLayout.setOnClickListener(listener);
        }

        /**
         * Parses the tapped row's date string in the device locale and refreshes the stored date
         * parts, including the year, and the open or closed views for that day.
         */
        void applyDate(String validDate) {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
            // The weekday name is forced to English, so dateLabel reads MONDAY and so on in any
            // device language; updateSelectedDate uses the default locale instead.
            SimpleDateFormat dayFormat = new SimpleDateFormat(DAY_FORMAT, Locale.ENGLISH);
            Date date = null;
            try {
                date = inputDateFormat.parse(validDate);
                // Same Date object, not a copy; setSelectedDate keeps this reference.
                Date validDateCopy = date;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(validDateCopy);
                int selectedDate = calendar.get(Calendar.DAY_OF_MONTH);
                int selectedMonth = calendar.get(Calendar.MONTH);
                setMonth(selectedMonth);
                setYear(calendar.get(Calendar.YEAR));
                setDayOfMonth(selectedDate);
                setSelectedDate(validDateCopy);
                String day = dayFormat.format(validDateCopy);
                String dayUpper = day.toUpperCase();
                setDateLabel(dayUpper);
                if (!isDeliveryTimeDisabled()) {
                    timeSlotLayout.setVisibility(View.VISIBLE);
                } else {
                    timeSlotLayout.setVisibility(View.GONE);
                }
                closedLayout.setVisibility(View.GONE);
                // Despite its name, now holds the tapped date, so the closed check below is for
                // that day and not for the current time.
                Calendar now = Calendar.getInstance();
                now.setTime(validDateCopy);
                int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
                int month = now.get(Calendar.MONTH);
                int year = now.get(Calendar.YEAR);
                // The notice can only appear when the tapped day's day of month is today's.
                updateDeliveryVisibility(dayOfMonth);
                // Same open-or-closed flow as updateOpenHours, but for the tapped date instead of
                // the current day.
                if (collectionMethod.equals(CollectionMethod.PICK_UP.toString()) ?
                        pickUpHourHelper.isShopClosedToday(dayOfMonth, month, year) :
                        deliveryHourHelper.isShopClosedToday(dayOfMonth, month, year)) {
                    closedLayout.setVisibility(View.VISIBLE);
                    showClosedMessage();
                    timeSlotLayout.setVisibility(View.GONE);
                } else {
                    openTimeText.setVisibility(View.VISIBLE);
                    if (collectionMethod.equals(CollectionMethod.PICK_UP.toString())) {
                        String opentimesText = pickUpHourHelper.getBusinessOpenTime(dayOfMonth, month, year, collectionMethod);
                        if (opentimesText == null) {
                            return;
                        }
                        openTimeText.setText(Html.fromHtml(opentimesText));
                    } else {
                        String opentimeHtmlText = deliveryHourHelper.getBusinessOpenTime(dayOfMonth, month, year, collectionMethod);
                        if (opentimeHtmlText == null) {
                            return;
                        }
                        openTimeText.setText(Html.fromHtml(opentimeHtmlText));
                    }
                }
            } catch (ParseException err) {
                // A parse failure happens before any view changes, so the screen keeps its
                // previous state.
                Log.e(TAG, "Error Occurred while format date" + err);
            } catch (Exception e) {
                closedLayout.setVisibility(View.VISIBLE);
                timeSlotLayout.setVisibility(View.GONE);
                Log.e(TAG, "Error Occurred " + e);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return dates != null ? dates.size() : 0;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_screen_order_date, null);
        return new DateViewHolder(view);
    }

    /**
     * Zero-based as Calendar.MONTH returns it, so January is 0.
     */
    public int getMonth() {
        return month;
    }

    @Override
    public void onBindViewHolder(DateViewHolder viewHolder, int position) {
        CheckoutSelectionDateFormat dateObj = dates.get(position);
        viewHolder.dayOfWeekText.setText(dateObj.getDateInWeek());
        viewHolder.dayOfMonthText.setText(dateObj.getDateInMonth());

        // The OR short-circuits, so selectIfToday and its side effects run only for rows that are
        // not the tapped one.
        if (position == selectedPosition || selectIfToday(dateObj.getCurrentDate())) {
            viewHolder.dayLayout.setBackgroundColor(activity.getResources().getColor(R.color.theme_main_color));
        } else {
            viewHolder.dayLayout.setBackgroundColor(activity.getResources().getColor(R.color.darker_grey));
        }
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public void setSelectedDate(Date selected) {
        this.selectedDate = selected;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int day) {
        this.dayOfMonth = day;
    }

    public void setDateLabel(String s) {
        this.dateLabel = s;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
