/*
 * Checks that minutes are split into named units, each followed by a space.
 */
package io.jalrivik.basic.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DurationFormatterTest {

    @Test
    public void splitsMinutesIntoUnitsWithMonthsOfFourWeeks() {
        assertEquals("1 Day 1 Hour 1 Minute ", DurationFormatter.formatMinutes(1501));
        // 6 weeks is 60480 minutes; with four-week months that is 1 month and 2 weeks.
        assertEquals("1 Month 2 Weeks ", DurationFormatter.formatMinutes(60 * 24 * 7 * 6));
        assertEquals("", DurationFormatter.formatMinutes(0));
    }
}
