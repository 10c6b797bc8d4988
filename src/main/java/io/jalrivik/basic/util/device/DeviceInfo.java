/*
 * Builds a readable device label from the build manufacturer, the model and the SDK level.
 */
package io.jalrivik.basic.util.device;

import android.os.Build;

public class DeviceInfo {

    //Get device model name based on user's model and manufacturer
    public static String getDeviceName() {
        String model = buildDeviceName();
        String version = String.valueOf(Build.VERSION.SDK_INT);
        // For example, manufacturer "maker", model "m1" and SDK 33 yield "Maker m1 33".
        return model + " " + version;
    }

    private static String capitalize(String s) {
        // Null or empty input gives an empty string, and an initial that is already upper case
        // returns the input unchanged.
        if (s == null || s.length() == 0) return "";

        char first = s.charAt(0);
        if (Character.isUpperCase(first)) return s;
        else return Character.toUpperCase(first) + s.substring(1);
    }

    private static String buildDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // The case-insensitive prefix test keeps the manufacturer from appearing twice, so model
        // "maker m1" becomes just "Maker m1".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else return capitalize(manufacturer) + " " + model;
    }
}
