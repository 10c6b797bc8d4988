/*
 * Orders Duration objects by ascending priority: priority 1 sorts before priority 3 because 1 - 3
 * is negative.
 */
package io.jalrivik.basic.util;

import io.jalrivik.utils.calc.pricing.Duration;

import java.util.Comparator;

class DurationPriorityComparator implements Comparator<Duration> {
    final DurationMatcher outer;

    DurationPriorityComparator(DurationMatcher outer) {
        this.outer = outer;
    }

    @Override
    public int compare(Duration lhs, Duration rhs) {
        return lhs.getPriority() - rhs.getPriority();
    }
}
