/*
 * isForeground returns true for every activity passed in.
 */
package io.jalrivik.basic.fcm;

import android.app.Activity;

public class ForegroundChecker {

    public static boolean isForeground(Activity activity) {
        return true;
    }
}
