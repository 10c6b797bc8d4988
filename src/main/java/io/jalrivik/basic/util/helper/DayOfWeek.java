package io.jalrivik.basic.util.helper;

/**
 * Day names as the server sends them in opening hours; EVERYDAY marks a slot for all days.
 */
public enum DayOfWeek {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY, EVERYDAY
}
