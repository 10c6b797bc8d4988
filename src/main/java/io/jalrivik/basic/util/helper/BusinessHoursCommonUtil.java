/*
 * Turns opening-hour data into display text and decides whether a business is open at a given
 * moment. Open slots arrive as BusinessOpenHours objects whose from and to values are "HH:mm"
 * strings. isValidTime and isYetToOpen split those strings and compare them with a caller-supplied
 * current hour and minute. getBusinessOpenTimeFormat and getRowTimeFormat take already-split
 * integers and render a 12-hour range, one bold with HTML and one plain with upper-case markers.
 * None of the methods keep state between calls.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;

import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BusinessHoursCommonUtil {

    /**
     * Pattern for the full weekday name, such as "Monday", which getDayOfWeek then upper-cases.
     */
    private static String DAY_IN_WEEK_FORMAT = "EEEE";

    /**
     * Pads a minute value to two digits, so 5 becomes "05".
     */
    private static String HOUR_UI_FORMAT = "%02d";

    /**
     * Upper-case markers are used by getRowTimeFormat; the lower-case pair below is used by
     * getBusinessOpenTimeFormat.
     */
    public static String FULL_AM = "AM";
    public static String FULL_PM = "PM";
    public static String AM = "am";
    public static String PM = "pm";

    private BusinessInfo businessInfo;
    private Context context;

    public BusinessHoursCommonUtil(BusinessInfo businessInfo, Context context) {
        this.businessInfo = businessInfo;
        this.context = context;
    }

    /**
     * Leaves businessInfo and context null.
     */
    public BusinessHoursCommonUtil() {
    }

    /**
     * Returns whether the current time falls inside one slot, inclusive at both ends. Both slot
     * strings must be "HH:mm": a value without a colon throws ArrayIndexOutOfBoundsException, and
     * a non-numeric part throws NumberFormatException. Example: for "09:30" to "17:15", 09:45
     * takes the fromHour branch and 45 >= 30 gives true, while 17:20 takes the toHour branch and
     * 20 > 15 gives false.
     */
    private boolean checkDateValid(BusinessOpenHours openHours, int currentHours, int currentMinutes) {

        int fromHour = Integer.valueOf(openHours.getFrom().split(":")[0]);
        int fromMin = Integer.valueOf(openHours.getFrom().split(":")[1]);
        int toHour = Integer.valueOf(openHours.getTo().split(":")[0]);
        int toMin = Integer.valueOf(openHours.getTo().split(":")[1]);

        // The current hour lies within the hour range, so only the two boundary hours need a
        // minute check.
        if (fromHour <= currentHours && toHour >= currentHours) {

            if (toHour == currentHours && fromHour == currentHours) {
                return (currentMinutes >= fromMin && currentMinutes <= toMin);
            } else if (fromHour == currentHours) {
                return (currentMinutes >= fromMin);
            } else if (toHour == currentHours) {
                return (currentMinutes <= toMin);
            } else {
                return true;
            }

        } else if (fromHour == toHour && toMin == fromMin) {

            // Equal start and end times that miss the first branch are treated as a slot covering
            // the whole day.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bold HTML marker that getBusinessOpenTimeFormat returns for a whole-day slot.
     */
    private String getAllHoursOpenTime() {
        return "<b>" + "24/7" + "</b>";
    }

    /**
     * Plain-text counterpart of the whole-day marker, used by getRowTimeFormat.
     */
    private String getRowAllHoursOpenTime() {
        return "24/7";
    }

    /**
     * Converts 24-hour values to bold 12-hour text with lower-case am/pm. Example: (9, 5, 17, 30)
     * gives "<b>09:05am</b> to <b>05:30pm</b>". Hour 0 becomes 12 am and a closing hour of 24
     * becomes 12 am.
     */
    public String getBusinessOpenTimeFormat(int fromHour, int fromMin, int toHour, int toMin) {

        String fromFinalTime = "";
        String toFinalTime = "";

        // Hours 0 and 12 to 24 take the special branches; hours 1 to 11 fall through to the else
        // branch as am with the hour padded, so 9 becomes "09".
        if (fromHour >= 12 || fromHour == 0) {
            if(fromHour == 24){
                fromFinalTime = "12:" + String.format(HOUR_UI_FORMAT, fromMin) + PM;
            }else if(fromHour == 0){
                fromFinalTime = "12:" + String.format(HOUR_UI_FORMAT, fromMin) + AM;
            } else if(fromHour > 12){
                fromFinalTime = String.format("%02d", fromHour - 12) + ":" + String.format(HOUR_UI_FORMAT, fromMin) + PM;
            }else if(fromHour == 12){
                fromFinalTime = String.format("%02d", 12) + ":" + String.format(HOUR_UI_FORMAT, fromMin) + PM;
            }
        } else {
            fromFinalTime = String.format("%02d", fromHour) + ":" + String.format(HOUR_UI_FORMAT, fromMin) + AM;
        }

        fromFinalTime = "<b>" + fromFinalTime + "</b>";

        if (toHour >= 12 || toHour == 0) {
            if(toHour == 24){
                toFinalTime = "12:" + String.format(HOUR_UI_FORMAT, toMin) + AM;
            }else if(toHour == 0){
                toFinalTime = "12:" + String.format(HOUR_UI_FORMAT, toMin) + AM;
            } else if(toHour > 12){
                toFinalTime = String.format("%02d", toHour - 12) + ":" + String.format(HOUR_UI_FORMAT, toMin) + PM;
            }else if(toHour == 12){
                toFinalTime = String.format("%02d", 12) + ":" + String.format(HOUR_UI_FORMAT, toMin) + PM;
            }
        } else {
            toFinalTime = String.format("%02d", toHour) + ":" + String.format(HOUR_UI_FORMAT, toMin) + AM;
        }

        toFinalTime = "<b>" + toFinalTime + "</b>";

        // This test runs after both strings are built. Either 00:00 to 24:00, or any equal start
        // and end such as 10:00 to 10:00, replaces the whole range with the bold "24/7" marker.
        if ((fromHour == 0 && fromMin == 0 && toHour == 24 && toMin == 0)
                || (fromHour == toHour && fromMin == toMin)) {
            return getAllHoursOpenTime();
        }

        return fromFinalTime + " to " + toFinalTime;
    }

    /**
     * Sets day, month and year on a Calendar that holds the current time, then formats its
     * weekday. month follows Calendar's zero-based numbering, where 0 is January. Locale.ENGLISH
     * keeps the result, such as "MONDAY", the same whatever the device language.
     */
    public String getDayOfWeek(int day, int month, int year) {

        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);

        SimpleDateFormat format = new SimpleDateFormat(DAY_IN_WEEK_FORMAT, Locale.ENGLISH);
        String dayOfWeek = format.format(c.getTime()).toString().toUpperCase();

        return dayOfWeek;
    }

    /**
     * Uses the same hour mapping and whole-day test as getBusinessOpenTimeFormat, but with
     * upper-case AM/PM and no HTML. So (13, 0, 22, 45) gives "01:00PM to 10:45PM", and (0, 0, 24,
     * 0) gives "24/7".
     */
    public String getRowTimeFormat(int fromHour, int fromMin, int toHour, int toMin){

        String fromFinalTime = "";
        String toFinalTime = "";

        if (fromHour >= 12 || fromHour == 0) {
            if(fromHour == 24){
                fromFinalTime = "12:" + String.format(HOUR_UI_FORMAT, fromMin) + FULL_PM;
            }else if(fromHour == 0){
                fromFinalTime = "12:" + String.format(HOUR_UI_FORMAT, fromMin) + FULL_AM;
            } else if(fromHour > 12){
                fromFinalTime = String.format("%02d", fromHour - 12) + ":" + String.format(HOUR_UI_FORMAT, fromMin) + FULL_PM;
            }else if(fromHour == 12){
                fromFinalTime = String.format("%02d", 12) + ":" + String.format(HOUR_UI_FORMAT, fromMin) + FULL_PM;
            }
        } else {
            fromFinalTime = String.format("%02d", fromHour) + ":" + String.format(HOUR_UI_FORMAT, fromMin) + FULL_AM;
        }

        if (toHour >= 12 || toHour == 0) {
            if(toHour == 24){
                toFinalTime = "12:" + String.format(HOUR_UI_FORMAT, toMin) + FULL_AM;
            }else if(toHour == 0){
                toFinalTime = "12:" + String.format(HOUR_UI_FORMAT, toMin) + FULL_AM;
            } else if(toHour > 12){
                toFinalTime = String.format("%02d", toHour - 12) + ":" + String.format(HOUR_UI_FORMAT, toMin) + FULL_PM;
            }else if(toHour == 12){
                toFinalTime = String.format("%02d", 12) + ":" + String.format(HOUR_UI_FORMAT, toMin) + FULL_PM;
            }
        } else {
            toFinalTime = String.format("%02d", toHour) + ":" + String.format(HOUR_UI_FORMAT, toMin) + FULL_AM;
        }

        if ((fromHour == 0 && fromMin == 0 && toHour == 24 && toMin == 0)
                || (fromHour == toHour && fromMin == toMin)) {
            return getRowAllHoursOpenTime();
        }

        return fromFinalTime + " to " + toFinalTime;
    }

    /**
     * Reports open when the current time falls in the first slot or, failing that, in the second.
     * Entries after index 1 are never checked, and an empty list means closed.
     */
    public boolean isValidTime(List<BusinessOpenHours> timeList , int currentHours, int currentMinutes){
        if(timeList.size() > 0){
            if(timeList.size() == 1){
                return checkDateValid(timeList.get(0), currentHours, currentMinutes);
            }else{
                if(checkDateValid(timeList.get(0), currentHours, currentMinutes)){
                    return true;
                }else{
                    return checkDateValid(timeList.get(1), currentHours, currentMinutes);
                }
            }
        }else{
            return false;
        }
    }

    /**
     * True only for a list with exactly one slot whose opening time is still ahead. With from
     * "11:30", 10:59 and 11:15 give true while 11:30 gives false. Empty lists and lists with two
     * or more slots give false, and the closing time is not consulted.
     */
    public boolean isYetToOpen(List<BusinessOpenHours> timeList, int currentHours, int currentMinutes){

        if(!(timeList.isEmpty()) && timeList.size() == 1){

            BusinessOpenHours openHours = timeList.get(0);

            int fromHour = Integer.valueOf(openHours.getFrom().split(":")[0]);
            int fromMin = Integer.valueOf(openHours.getFrom().split(":")[1]);

            if(currentHours < fromHour){
                return true;
            }else if(currentHours == fromHour && currentMinutes < fromMin){
                return true;
            }else {
                return false;
            }

        }else {
            return false;
        }

    }
}
