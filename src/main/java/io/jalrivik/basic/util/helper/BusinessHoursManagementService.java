package io.jalrivik.basic.util.helper;

/**
 * Opening-hour checks shared by the pick-up and delivery helpers. month is the zero-based Calendar
 * value.
 */
public interface BusinessHoursManagementService {
    String getBusinessOpenTime(int day, int month, int year, String zone);

    boolean isCurrentDayBetweenStartAndEndDate();

    boolean isCurrentTimeBetweenStartAndEndTime(int minutes);

    boolean isShopClosedToday(int day, int month, int year);

    boolean isThisValidTime(int day, int month, int year, int hour, int minute);

    String nextSuggestedTime(int day, int month, int year);
}
