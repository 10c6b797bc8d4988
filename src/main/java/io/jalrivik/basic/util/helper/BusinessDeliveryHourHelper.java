/*
 * Answers delivery-hour questions from a map of weekday name to open-hour blocks, built once in
 * the constructor. The map is filled only when the business supports delivery. An empty
 * delivery-hours list becomes 00:00–24:00 on all seven days; otherwise entries are grouped by
 * their day field. Day names come from BusinessHoursCommonUtil.getDayOfWeek or from the "EEEE"
 * pattern upper-cased, and lookups only hit when those names equal the map keys. A day missing
 * from the map counts as closed, and time-of-day checks defer to the util's isValidTime.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;
import android.util.Log;

import com.annimon.stream.Stream;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDeliveryHourHelper implements BusinessHoursManagementService {

    private static String LOG_ACTIVITY = "BusinessDeliveryHourHelper";
    private BusinessInfo businessInfo;
    private String collectionMethod;
    private String defaultShopEndTime = "24:00";
    private String defaultShopStartTime = "00:00";
    /**
     * Gives the date followed by a 12-hour clock time with an AM/PM marker, such as 3:05 PM.
     */
    private static String DATE_24_FORMAT = "yyyy-MM-dd h:mm a";
    private static String DAY_IN_WEEK_FORMAT = "EEEE";
    /**
     * Keyed by weekday name, with each value holding that day's blocks in input order; a day
     * absent here has no delivery.
     */
    private Map<String, List<BusinessOpenHours>> businessHourMap = new HashMap<>();
    private BusinessHoursCommonUtil businessHoursCommonUtil;
    private Context context;

    public BusinessDeliveryHourHelper(BusinessInfo businessInfo, String collectionMethod, Context context) {
        this.businessInfo = businessInfo;
        this.collectionMethod = collectionMethod;
        this.context = context;
        initialDeliveryOpenHoursLoadData();
    }

    /**
     * Groups the given hours by day without shifting any times; it also writes a default end time
     * onto entries that lack one.
     */
    private void convertToCurrentZone(List<BusinessOpenHours> deliveryHours) {

        // Empty input means delivery all day, every day: seven single blocks from 00:00 to 24:00,
        // keyed by DayOfWeek names.
        if (deliveryHours.isEmpty()) {
            Log.d(LOG_ACTIVITY, "Business Delivery Open Hours Empty");
            String[] enabledDays = {
                    DayOfWeek.SUNDAY.name(),
                    DayOfWeek.MONDAY.name(),
                    DayOfWeek.TUESDAY.name(),
                    DayOfWeek.WEDNESDAY.name(),
                    DayOfWeek.THURSDAY.name(),
                    DayOfWeek.FRIDAY.name(),
                    DayOfWeek.SATURDAY.name()
            };
            for (String day : enabledDays) {
                List<BusinessOpenHours> openHoursList = new ArrayList<>();
                BusinessOpenHours businessOpenHours = new BusinessOpenHours();
                businessOpenHours.setTo(defaultShopEndTime);
                businessOpenHours.setFrom(defaultShopStartTime);
                businessOpenHours.setDayOfWeek(day);
                openHoursList.add(businessOpenHours);
                businessHourMap.put(day, openHoursList);
                Log.d(LOG_ACTIVITY, "Default Delivery Settings Enabled");
            }
        } else {
            Log.d(LOG_ACTIVITY, "Business Delivery Hours Length +" + deliveryHours.size());
            for (BusinessOpenHours businessOpenHours : deliveryHours) {
                // A null end is read as open until midnight, and the value is set on the same
                // object taken from the delivery settings.
                if (businessOpenHours.getTo() == null) {
                    businessOpenHours.setTo(defaultShopEndTime);
                }
                // Blocks for the same day collect in one list; for example, MONDAY 09:00–12:00 and
                // MONDAY 14:00–18:00 give one key with two entries.
                if (businessHourMap.containsKey(businessOpenHours.getDayOfWeek())) {
                    businessHourMap.get(businessOpenHours.getDayOfWeek()).add(businessOpenHours);
                } else {
                    List<BusinessOpenHours> openHoursList = new ArrayList<>();
                    openHoursList.add(businessOpenHours);
                    businessHourMap.put(businessOpenHours.getDayOfWeek(), openHoursList);
                }
            }
            Log.d(LOG_ACTIVITY, "Business Delivery Enabled Days  +" + businessHourMap.keySet().size());
        }

    }

    /**
     * The util is created whether or not delivery is supported, because every query uses it;
     * without delivery the map stays empty, so every day reads as closed.
     */
    private void initialDeliveryOpenHoursLoadData() {
        // Delivery hours are loaded only when the business supports delivery
        businessHoursCommonUtil = new BusinessHoursCommonUtil(businessInfo, context);
        if (businessInfo.isDeliverySupported()) {
            convertToCurrentZone(businessInfo.getDeliverySettings().getDeliveryHours());
        }
    }

    /**
     * With exactly one formatted block it is appended directly, prefixed " from " unless it is the
     * bold 24/7 marker. With two or more blocks, each one is moved into the extras list for the
     * caller to join.
     */
    private void setOpenHoursMessage(StringBuffer serviceStatusSB, List<String> businessHoursExtraList, List<String> businessOpenTimeList) {
        for (int i = 0; i < businessOpenTimeList.size(); i++) {
            if (businessOpenTimeList.size() == 1) {
                serviceStatusSB.append(businessOpenTimeList.get(0).equals("<b>24/7</b>") ? " " + businessOpenTimeList.get(0) : " from " + businessOpenTimeList.get(0));
            } else {
                businessHoursExtraList.add(businessOpenTimeList.get(i));
            }
        }
    }

    /**
     * Builds the message from a localized prefix: a single block X gives prefix + " from X", and
     * blocks A and B give prefix + " A AND B". Returns null when the day has no map entry or no
     * block matched.
     */
    @Override
    public String getBusinessOpenTime(int day, int month, int year, String zone) {
        StringBuffer serviceStatusSB = new StringBuffer(context.getString(R.string.purchase_screen_delivery_helper_text));
        List<String> businessHoursBlocks = new ArrayList<>();
        List<String> businessOpenTimeList = new ArrayList<>();
        String currentDay = businessHoursCommonUtil.getDayOfWeek(day, month, year);
        if (!businessHourMap.containsKey(currentDay)) {
            return null;
        }
        for (BusinessOpenHours businessOpenHours : businessHourMap.get(currentDay)) {
            int startHour = 0;
            int startMinute = 0;
            int stopHour = 0;
            int stopMinute = 0;
            if (businessOpenHours.getDayOfWeek().equals(DayOfWeek.EVERYDAY.name())) {
                // Times are "HH:mm" strings split on the colon, so "09:30" gives hour 9 and minute
                // 30; a non-number part makes Integer.valueOf throw NumberFormatException.
                startHour = Integer.valueOf(businessOpenHours.getFrom().split(":")[0]);
                startMinute = Integer.valueOf(businessOpenHours.getFrom().split(":")[1]);
                stopHour = Integer.valueOf(businessOpenHours.getTo().split(":")[0]);
                stopMinute = Integer.valueOf(businessOpenHours.getTo().split(":")[1]);
            } else if (currentDay.equals(businessOpenHours.getDayOfWeek())) {
                startHour = Integer.valueOf(businessOpenHours.getFrom().split(":")[0]);
                startMinute = Integer.valueOf(businessOpenHours.getFrom().split(":")[1]);
                stopHour = Integer.valueOf(businessOpenHours.getTo().split(":")[0]);
                stopMinute = Integer.valueOf(businessOpenHours.getTo().split(":")[1]);
            } else {
                continue;
            }
            businessOpenTimeList.add(businessHoursCommonUtil.getBusinessOpenTimeFormat(startHour, startMinute, stopHour, stopMinute));
        }
        if (businessOpenTimeList.size() > 0) {
            setOpenHoursMessage(serviceStatusSB, businessHoursBlocks, businessOpenTimeList);
            if (!businessHoursBlocks.isEmpty()) {
                // The first extra block follows a single space, and each later one is joined with
                // " AND ".
                serviceStatusSB.append(" ");
                serviceStatusSB.append(businessHoursBlocks.get(0));
                businessHoursBlocks.remove(0);
                Stream.of(businessHoursBlocks).forEach(businessHoursBlock -> {
                    serviceStatusSB.append(" AND ");
                    serviceStatusSB.append(businessHoursBlock);
                });
            }
            return serviceStatusSB.toString();
        }
        return null;
    }

    /**
     * Adds the delay to the current moment and returns it formatted, or "" when that moment falls
     * outside the delivery blocks; for example, delay 45 at 10:30 checks 11:15. The int cast
     * truncates delays beyond int range.
     */
    public String getSuggestedDeliveryTime(long delayInMin) {

        Calendar suggestedCal = Calendar.getInstance();
        suggestedCal.add(Calendar.MINUTE, (int) delayInMin);

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_24_FORMAT);
        String suggestedTime = sdf.format(suggestedCal.getTime());
        // Passes the zero-based Calendar month, the same convention nextSuggestedTime uses when
        // setting the calendar's fields.
        if (!isThisValidTime(suggestedCal.get(Calendar.DAY_OF_MONTH),
                suggestedCal.get(Calendar.MONTH),
                suggestedCal.get(Calendar.YEAR),
                suggestedCal.get(Calendar.HOUR_OF_DAY),
                suggestedCal.get(Calendar.MINUTE))) {
            suggestedTime = "";
        }
        return suggestedTime;
    }

    @Override
    public boolean isCurrentDayBetweenStartAndEndDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_IN_WEEK_FORMAT);
        Calendar calendar = Calendar.getInstance();

        String currentDay = sdf.format(calendar.getTime()).toUpperCase();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        if (businessHourMap.containsKey(currentDay)) {
            return businessHoursCommonUtil.isValidTime(businessHourMap.get(currentDay), hour, minutes);
        }
        return false;
    }

    @Override
    public boolean isCurrentTimeBetweenStartAndEndTime(int minutes) {
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_IN_WEEK_FORMAT);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        String currentDay = sdf.format(calendar.getTime()).toUpperCase();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (businessHourMap.containsKey(currentDay)) {
            return businessHoursCommonUtil.isValidTime(businessHourMap.get(currentDay), hour, minute);
        }
        return false;
    }

    @Override
    public boolean isShopClosedToday(int day, int month, int year) {
        String currentDay = businessHoursCommonUtil.getDayOfWeek(day, month, year);
        if (!businessHourMap.containsKey(currentDay)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isThisValidTime(int day, int month, int year, int hour, int minute) {
        String currentDay = businessHoursCommonUtil.getDayOfWeek(day, month, year);
        if (businessHourMap.containsKey(currentDay)) {
            return businessHoursCommonUtil.isValidTime(businessHourMap.get(currentDay), hour, minute);
        }
        return false;
    }

    @Override
    public String nextSuggestedTime(int day, int month, int year) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.add(Calendar.DATE, 7);

        Calendar start = Calendar.getInstance();
        String nextOpenDay = "";
        String nextOpenTime = "";

        // The date is incremented before the check, so the current day is never considered, and
        // the scan runs from the day after now to the limit.
        while (!start.getTime().after(calendar.getTime())) {
            start.add(Calendar.DATE, 1);
            int currentDay = start.get(Calendar.DAY_OF_MONTH);
            int currentMonth = start.get(Calendar.MONTH);
            int currentYear = start.get(Calendar.YEAR);

            String businessCurrentDay = businessHoursCommonUtil.getDayOfWeek(currentDay, currentMonth, currentYear);
            if (businessHourMap.containsKey(businessCurrentDay)) {
                // Only the first block of that day is used, even when the day has several.
                nextOpenTime = businessHourMap.get(businessCurrentDay).get(0).getFrom();
                nextOpenDay = businessHourMap.get(businessCurrentDay).get(0).getDayOfWeek();
                break;
            }

        }

        if (nextOpenTime != "") {
            // Converts the stored "HH:mm" into the h:mm a form on today's calendar; for example,
            // "14:05" becomes "2:05 PM".
            int nextOpenHour = Integer.valueOf(nextOpenTime.split(":")[0]);
            int nextOpenMinute = Integer.valueOf(nextOpenTime.split(":")[1]);
            Calendar openCal = Calendar.getInstance();
            openCal.set(Calendar.HOUR_OF_DAY, nextOpenHour);
            openCal.set(Calendar.MINUTE, nextOpenMinute);
            nextOpenTime = simpleDateFormat.format(openCal.getTime());
        }

        // When no open day is found, both parts are empty and the result is a single space.
        return nextOpenDay.toLowerCase() + " " + nextOpenTime.toLowerCase();
    }

}
