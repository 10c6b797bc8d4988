package io.jalrivik.utils.calc.pricing;

import java.util.Date;
import java.util.List;

/**
 * Finds the price groups whose time window holds a given moment.
 */
public abstract class DurationUtil {

    /**
     * Returns the durations, in priority order, whose window holds timeSelected, read in the
     * client's time zone.
     */
    public abstract List<Duration> getBestMatchingPriceGroup(List<Duration> durations, Date timeSelected, String clientTimezoneId);
}
