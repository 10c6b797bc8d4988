package app.numeric.dispatch;

import com.fasterxml.jackson.core.JsonParser;

/**
 * Maps the ordinals of number types to the case labels used when switching on them.
 */
class NumberTypeSwitchMap {
    /**
     * Indexed by ordinal; a constant not set below stays 0, which matches none of the labels 1 to
     * 3.
     */
    static final int[] NUMBER_TYPE = new int[JsonParser.NumberType.values().length];

    // Constants missing from the enum at runtime are skipped.
    static {
        try {
            // Ordinals are read at class load, so reordering the enum keeps each label on its
            // constant.
            NUMBER_TYPE[JsonParser.NumberType.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NUMBER_TYPE[JsonParser.NumberType.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            NUMBER_TYPE[JsonParser.NumberType.BIG_INTEGER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
