/*
 * Builds a map at construction from day name to the opening slots for that day, then answers
 * pick-up hour queries from it. A slot marked EVERYDAY is stored under all seven real day names,
 * and a missing end time becomes 24:00. Each query turns a date into a day name with
 * BusinessHoursCommonUtil, looks up that day's slots and hands them to the util's time checks or
 * formatters. Slot times are H:mm text, split on the colon into hour and minute.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;
import android.text.TextUtils;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Pick-up counterpart of BusinessDeliveryHourHelper: keeps the business open hours keyed by day
 * name. A day missing from the map is closed; no open hours at all means open all day, every day.
 */
public class BusinessOpenHourHelper implements BusinessHoursManagementService {

    /**
     * Minutes between two pick-up slots offered by getBusinessOperationHoursAsTimeSlots.
     */
    private static final int SLOT_MINUTES = 15;
    /**
     * Keys are DayOfWeek names other than EVERYDAY; the same slot object can sit in several lists.
     */
    private final Map<String, List<BusinessOpenHours>> businessHourMap = new HashMap<>();
    private final BusinessHoursCommonUtil businessHoursCommonUtil;
    private final Context context;

    public BusinessOpenHourHelper(BusinessInfo businessInfo, String collectionMethod, Context context) {
        this.context = context;
        this.businessHoursCommonUtil = new BusinessHoursCommonUtil(businessInfo, context);
        // A null businessInfo gets the same all-day default as an empty list.
        List<BusinessOpenHours> openHours = businessInfo == null ? null : businessInfo.getOpenHours();
        if (openHours == null || openHours.isEmpty()) {
            openHours = new ArrayList<>();
            BusinessOpenHours allDay = new BusinessOpenHours();
            allDay.setDayOfWeek(DayOfWeek.EVERYDAY.name());
            allDay.setFrom("00:00");
            openHours.add(allDay);
        }
        // Each slot is completed in place and then shared by every day it applies to.
        for (BusinessOpenHours hours : openHours) {
            // A slot with no end time closes at 24:00.
            if (hours.getTo() == null) {
                hours.setTo("24:00");
            }
            for (DayOfWeek day : DayOfWeek.values()) {
                // A slot matches a day by exact, case-sensitive name or by being EVERYDAY; for
                // example, an EVERYDAY slot from 09:00 to 17:00 lands under all seven names.
                if (day != DayOfWeek.EVERYDAY && (day.name().equals(hours.getDayOfWeek()) || DayOfWeek.EVERYDAY.name().equals(hours.getDayOfWeek()))) {
                    // Lists are created only when a slot applies, so a day with no slot has no
                    // key, which isShopClosedToday relies on.
                    if (!businessHourMap.containsKey(day.name())) {
                        businessHourMap.put(day.name(), new ArrayList<>());
                    }
                    businessHourMap.get(day.name()).add(hours);
                }
            }
        }
    }

    /**
     * Moves the given calendar forward and returns the day name at the new time; callers rely on
     * the calendar staying moved.
     */
    private String dayAfterMinutes(Calendar calendar, int minutes) {
        calendar.add(Calendar.MINUTE, minutes);
        return businessHoursCommonUtil.getDayOfWeek(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
    }

    /**
     * "09:30" gives {9, 30} and "24:00" gives {24, 0}; text without a colon or with non-digits
     * throws.
     */
    private static int[] parse(String time) {
        String[] parts = time.split(":");
        return new int[]{Integer.valueOf(parts[0]), Integer.valueOf(parts[1])};
    }

    /**
     * The pick-up label followed by each slot of the day, joined with " AND "; null when closed.
     */
    @Override
    public String getBusinessOpenTime(int day, int month, int year, String zone) {
        List<BusinessOpenHours> hours = businessHourMap.get(businessHoursCommonUtil.getDayOfWeek(day, month, year));
        if (hours == null) {
            return null;
        }
        List<String> slots = new ArrayList<>();
        for (BusinessOpenHours openHours : hours) {
            // A slot from 09:00 to 12:00 reaches the util as 9, 0, 12, 0.
            int[] from = parse(openHours.getFrom());
            int[] to = parse(openHours.getTo());
            slots.add(businessHoursCommonUtil.getBusinessOpenTimeFormat(from[0], from[1], to[0], to[1]));
        }
        return context.getString(R.string.purchase_screen_pickup_helper_text) + " " + TextUtils.join(" AND ", slots);
    }

    @Override
    public boolean isCurrentDayBetweenStartAndEndDate() {
        return isCurrentTimeBetweenStartAndEndTime(0);
    }

    @Override
    public boolean isCurrentTimeBetweenStartAndEndTime(int minutes) {
        // Both the day and the time are read after the minutes are added, so 30 minutes at Monday
        // 23:45 checks Tuesday at 00:15.
        Calendar calendar = Calendar.getInstance();
        List<BusinessOpenHours> hours = businessHourMap.get(dayAfterMinutes(calendar, minutes));
        return hours != null && businessHoursCommonUtil.isValidTime(hours, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    @Override
    public boolean isShopClosedToday(int day, int month, int year) {
        // True only for a day that no slot covers.
        return !businessHourMap.containsKey(businessHoursCommonUtil.getDayOfWeek(day, month, year));
    }

    @Override
    public boolean isThisValidTime(int day, int month, int year, int hour, int minute) {
        // Requires both that the day has slots and that the util accepts the hour and minute
        // against them.
        List<BusinessOpenHours> hours = businessHourMap.get(businessHoursCommonUtil.getDayOfWeek(day, month, year));
        return hours != null && businessHoursCommonUtil.isValidTime(hours, hour, minute);
    }

    /**
     * True when the day has a single slot that has not started yet at the given time.
     */
    public boolean isFoodTruckYetToOpen(int day, int month, int year, int hour, int minute) {
        List<BusinessOpenHours> hours = businessHourMap.get(businessHoursCommonUtil.getDayOfWeek(day, month, year));
        return hours != null && businessHoursCommonUtil.isYetToOpen(hours, hour, minute);
    }

    /**
     * The first open day after today within a week of the given date, as "day h:mm am", or " "
     * when there is none.
     */
    @Override
    public String nextSuggestedTime(int day, int month, int year) {
        // The end is now's time of day on the date seven days after the given one, because set
        // changes only year, month and day.
        Calendar end = Calendar.getInstance();
        end.set(year, month, day);
        end.add(Calendar.DATE, 7);
        // Each pass moves start one day ahead before the lookup, so today itself is never offered.
        Calendar start = Calendar.getInstance();
        while (!start.getTime().after(end.getTime())) {
            List<BusinessOpenHours> hours = businessHourMap.get(dayAfterMinutes(start, 24 * 60));
            if (hours != null) {
                // Only the day's first slot is used; its start is set on today's calendar just for
                // formatting, so in an English locale a TUESDAY slot from 09:30 gives "tuesday
                // 9:30 am".
                int[] from = parse(hours.get(0).getFrom());
                Calendar open = Calendar.getInstance();
                open.set(Calendar.HOUR_OF_DAY, from[0]);
                open.set(Calendar.MINUTE, from[1]);
                String dayName = businessHoursCommonUtil.getDayOfWeek(start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.MONTH), start.get(Calendar.YEAR));
                return (dayName + " " + new SimpleDateFormat("h:mm a").format(open.getTime())).toLowerCase();
            }
        }
        // Returned when no day up to the window's end has slots.
        return " ";
    }

    /**
     * Now plus the preparation time, in the "yyyy-MM-dd h:mm a" form the checkout uses.
     */
    public String getPreparationTime(int preparationMinutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, preparationMinutes);
        // The am/pm marker follows the default locale; 20 minutes at 11:50 PM gives the next day's
        // date with 12:10 AM.
        return new SimpleDateFormat("yyyy-MM-dd h:mm a").format(calendar.getTime());
    }

    /**
     * Pick-up times of the given day ("MONDAY" ...) every SLOT_MINUTES within its open hours, as
     * "hh:mm AM" text.
     */
    public List<String> getBusinessOperationHoursAsTimeSlots(String dayName) {
        List<String> slots = new ArrayList<>();
        // Upper-casing in the English locale lets "monday" find MONDAY whatever the device locale.
        List<BusinessOpenHours> hours = dayName == null ? null : businessHourMap.get(dayName.toUpperCase(Locale.ENGLISH));
        if (hours == null) {
            return slots;
        }
        SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        for (BusinessOpenHours openHours : hours) {
            int[] from = parse(openHours.getFrom());
            int[] to = parse(openHours.getTo());
            // Minutes since midnight step by SLOT_MINUTES with the end excluded: 09:00 to 10:00
            // gives 09:00, 09:15, 09:30 and 09:45 AM, and a 24:00 end stops at 11:45 PM.
            for (int minute = from[0] * 60 + from[1]; minute < to[0] * 60 + to[1]; minute += SLOT_MINUTES) {
                calendar.set(Calendar.HOUR_OF_DAY, minute / 60);
                calendar.set(Calendar.MINUTE, minute % 60);
                String slot = format.format(calendar.getTime());
                // Overlapping slots, such as an EVERYDAY slot plus a named one, yield the same
                // text again; only the first copy is kept, in stored order.
                if (!slots.contains(slot)) {
                    slots.add(slot);
                }
            }
        }
        return slots;
    }
}
