package io.jalrivik.utils.calc.pricing;

import java.util.List;

import lombok.Data;

/**
 * A price group's time window. It is given in one of these forms: a day of the week ("MONDAY");
 * a start and end time ("yyyy-MM-dd HH:mm"); specific dates ("yyyy-MM-dd"); or a start and end
 * day and time ("MONDAY 09:30"). When several groups match, the lowest priority number wins.
 */
@Data
public class Duration {
    private String id;
    private int priority;
    private String dayOfWeek;
    private String startTime;
    private String endTime;
    private List<String> specificDates;
    private String startDayAndTime;
    private String endDayAndTime;
}
