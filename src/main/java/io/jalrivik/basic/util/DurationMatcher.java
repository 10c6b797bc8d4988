/*
 * Picks the pricing durations that apply to a selected moment, judged in the client's time zone.
 * getBestMatchingPriceGroup sorts the list in place with DurationPriorityComparator, then tests
 * each entry by the first rule it defines: a day of week, a start/end date-time range, a list of
 * specific dates, or a weekly day-and-time window. Entries that define none of these rules are
 * dropped. The shared dateFormatter has its time zone reset on each use, so one instance must not
 * be used from several threads at once.
 */
package io.jalrivik.basic.util;

import io.jalrivik.utils.calc.pricing.Duration;
import io.jalrivik.utils.calc.pricing.DurationUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DurationMatcher extends DurationUtil {
    /**
     * Upper-case English day names in Calendar order; their index picks the Calendar day constant
     * in getCalendarDayOfWeekIndex, and the day part of a weekly window string must equal one of
     * them exactly.
     */
    private List<String> calendarDates = Arrays.asList("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY");
    /**
     * Pattern for comparing the selected time with a duration's start and end strings; because the
     * fields are zero-padded and run from year down to minute, string order equals time order, so
     * 09:30 sorts before 10:00 on the same day.
     */
    private String dateTimeFormat = "yyyy-MM-dd HH:mm";
    private String dateFormat = "yyyy-MM-dd";
    private String dayTimeFormat = "EEEE HH:mm";
    private Locale locale;
    /**
     * Shared parser for the second-precision strings built by buildDateFromCalendar and the
     * selected time; its time zone is changed before each parse.
     */
    private DateFormat dateFormatter;

    public DurationMatcher(Locale locale) {
        this.locale = locale;
        // The English locale keeps digits and parsing independent of the device language.
        this.dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    /**
     * Returns the full day name in the given locale, upper-cased, for example MONDAY for English.
     */
    private String formatDayName(Date date, Locale locale){
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", locale);
        return sdf.format(date).toUpperCase();
    }

    /**
     * Writes the calendar's local fields as a zero-padded "yyyy-MM-dd HH:mm:ss" string and parses
     * it back in timeZone, which drops milliseconds. Calendar.MONTH counts from 0, hence the +1:
     * month index 2 is written as 03, and a minute of 7 as 07.
     */
    private Date buildDateFromCalendar(Calendar calendar, TimeZone timeZone) throws ParseException{
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(String.valueOf(calendar.get(Calendar.YEAR)));
        dateBuilder.append("-");

        if((calendar.get(Calendar.MONTH))+1<10){
            dateBuilder.append("0");
        }
        dateBuilder.append(String.valueOf((calendar.get(Calendar.MONTH))+1));
        dateBuilder.append("-");

        if(calendar.get(Calendar.DAY_OF_MONTH)<10){
            dateBuilder.append("0");
        }
        dateBuilder.append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        dateBuilder.append(" ");

        if(calendar.get(Calendar.HOUR_OF_DAY)<10){
            dateBuilder.append("0");
        }
        dateBuilder.append(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
        dateBuilder.append(":");

        if(calendar.get(Calendar.MINUTE)<10){
            dateBuilder.append("0");
        }
        dateBuilder.append(String.valueOf(calendar.get(Calendar.MINUTE)));
        dateBuilder.append(":");

        if(calendar.get(Calendar.SECOND)<10){
            dateBuilder.append("0");
        }
        dateBuilder.append(String.valueOf(calendar.get(Calendar.SECOND)));

        // Parsing in the same zone the calendar was set in turns the local field values back into
        // the same instant, less its milliseconds.
        dateFormatter.setTimeZone(timeZone);

        return dateFormatter.parse(dateBuilder.toString());
    }

    /**
     * Maps an upper-case English day name to its Calendar constant; any other text, lower-case
     * names included, returns 404.
     */
    private int getCalendarDayOfWeekIndex(String calendarDate){
        switch (calendarDates.indexOf(calendarDate)){
            case 0:
                return Calendar.SUNDAY;
            case 1:
                return Calendar.MONDAY;
            case 2:
                return Calendar.TUESDAY;
            case 3:
                return Calendar.WEDNESDAY;
            case 4:
                return Calendar.THURSDAY;
            case 5:
                return Calendar.FRIDAY;
            case 6:
                return Calendar.SATURDAY;
            default:
                return 404;
        }
    }

    /**
     * Finds the English day name of date as seen in timeZone. The date is formatted in that zone
     * and parsed back in the default zone so the wall-clock fields carry over, and the day name is
     * then read from the result. Only the date part of the round trip matters, so the 12-hour hh
     * field does not change the day.
     */
    private String getDayOfWeek(Date date, TimeZone timeZone) {
        Date dateFormatted = null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        final SimpleDateFormat dateFormat = new SimpleDateFormat("E,yyyy-MM-dd hh:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("E,yyyy-MM-dd hh:mm");
        sdf.setTimeZone(timeZone);
        final String SwiftDate = sdf.format(cal.getTime());
        try {
            dateFormatted = dateFormat.parse(SwiftDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDayName(dateFormatted, Locale.ENGLISH);
    }


    /**
     * Sorts durations in place, which changes the caller's list order, then keeps each entry whose
     * rule covers timeSelected in the client zone; results keep the sorted order. An unknown zone
     * id falls back to GMT through TimeZone.getTimeZone.
     */
    @Override
    public List<Duration> getBestMatchingPriceGroup(List<Duration> durations, Date timeSelected, String clientTimezoneId) {
        List<Duration> matchingPriceGroups = new ArrayList<>();
        TimeZone clientTz = TimeZone.getTimeZone(clientTimezoneId);

        Collections.sort(durations, new DurationPriorityComparator(this));

        for (Duration duration : durations){
            // A day-of-week rule takes precedence over every other field: if it matches, the entry
            // is added without checking ranges or dates.
            if(duration.getDayOfWeek() != null){
                if(!(getDayOfWeek(timeSelected, clientTz).equals(duration.getDayOfWeek()))) {
                    continue;
                }
            } else {
                // Both bounds are compared as strings with the selected time formatted as
                // "yyyy-MM-dd HH:mm", inclusive at each end, so the bounds must use that same
                // pattern. With bounds of 09:00 and 17:00 on one day, 09:00 and 17:00 both match
                // and 17:01 does not.
                if(duration.getStartTime() != null && duration.getEndTime() != null) {
                    boolean valid = true;
                    SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
                    sdf.setTimeZone(clientTz);
                    String timeSelectedString = sdf.format(timeSelected);

                    if(timeSelectedString.compareTo(duration.getStartTime()) < 0 ||
                            timeSelectedString.compareTo(duration.getEndTime()) > 0)
                        valid = false;

                    if(!valid)
                        continue;
                }
                else if (duration.getSpecificDates() != null) {
                    // A match needs a "yyyy-MM-dd" string exactly equal to the selected date in
                    // the client zone; an empty list never matches.
                    List<String> dates = duration.getSpecificDates();

                    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                    sdf.setTimeZone(clientTz);
                    String dateSelectedString = sdf.format(timeSelected);

                    boolean dateMatched = false;
                    for(String dateString : dates){
                        if(dateSelectedString.equals(dateString)) {
                            dateMatched = true;
                            break;
                        }
                    }
                    if(!dateMatched)
                        continue;
                } else {
                    // Weekly window given as "DAY HH:mm", for example "FRIDAY 22:00". Start and
                    // end are placed in the same week as timeSelected, the start at second 0 and
                    // the end at second 59.999 of its minute.
                    if (duration.getStartDayAndTime() != null && duration.getEndDayAndTime() != null){

                        Calendar calendarStart = Calendar.getInstance(clientTz);
                        calendarStart.setTime(timeSelected);
                        calendarStart.set(Calendar.DAY_OF_WEEK, getCalendarDayOfWeekIndex(duration.getStartDayAndTime().split(" ")[0]));
                        calendarStart.set(Calendar.HOUR_OF_DAY, Integer.parseInt(duration.getStartDayAndTime().split(" ")[1].split(":")[0]));
                        calendarStart.set(Calendar.MINUTE, Integer.parseInt(duration.getStartDayAndTime().split(" ")[1].split(":")[1]));
                        calendarStart.set(Calendar.SECOND, 0);
                        calendarStart.set(Calendar.MILLISECOND, 0);

                        Calendar calendarEnd = Calendar.getInstance(clientTz);
                        calendarEnd.setTime(timeSelected);
                        calendarEnd.set(Calendar.DAY_OF_WEEK, getCalendarDayOfWeekIndex(duration.getEndDayAndTime().split(" ")[0]));
                        calendarEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(duration.getEndDayAndTime().split(" ")[1].split(":")[0]));
                        calendarEnd.set(Calendar.MINUTE, Integer.parseInt(duration.getEndDayAndTime().split(" ")[1].split(":")[1]));
                        calendarEnd.set(Calendar.SECOND, 59);
                        calendarEnd.set(Calendar.MILLISECOND, 999);

                        // An end earlier in the week than the start means the window crosses a
                        // week boundary. For FRIDAY 22:00 to TUESDAY 02:00 with a Monday 10:00
                        // selection, the selection is before this week's Tuesday end, so the start
                        // moves back to last Friday; for a Saturday selection, the end moves
                        // forward to next Tuesday instead.
                        if (calendarEnd.before(calendarStart)) {
                            if (timeSelected.before(calendarEnd.getTime()))
                                calendarStart.add(Calendar.WEEK_OF_YEAR, -1);
                            else
                                calendarEnd.add(Calendar.WEEK_OF_YEAR, 1);
                        }

                        // The test is strict at both ends, and all three values are truncated to
                        // whole seconds first. A selection in the first second of a 22:00 start,
                        // such as 22:00:00.5, becomes 22:00:00 and is excluded.
                        try {
                            Date startingDate = buildDateFromCalendar(calendarStart, clientTz);
                            Date endingDate = buildDateFromCalendar(calendarEnd, clientTz);
                            dateFormatter.setTimeZone(clientTz); // Label the time as local
                            SimpleDateFormat selectedFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            selectedFormatter.setTimeZone(clientTz);
                            // Formatting and parsing in the client zone drops the milliseconds, so
                            // the selected time is compared at the same precision as the bounds.
                            Date dateForChecking = dateFormatter.parse(selectedFormatter.format(timeSelected));
                            if(dateForChecking.after(startingDate) && dateForChecking.before(endingDate))
                                matchingPriceGroups.add(duration);
                        } catch (ParseException e) {
                            // A parse failure is only logged, and the continue below then skips
                            // the entry.
                            e.printStackTrace();
                        }
                    }
                    // Weekly-window entries are added inside the try when they match, so this
                    // continue stops them being added a second time and also drops entries that
                    // define no rule at all.
                    continue;
                }
            }
            // Reached only by entries whose day of week matched, whose date-time range held, or
            // whose specific dates included the selected day.
            matchingPriceGroups.add(duration);
        }

        return matchingPriceGroups;
    }
}
