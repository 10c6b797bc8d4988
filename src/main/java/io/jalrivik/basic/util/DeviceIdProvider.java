/*
 * Returns a device identifier: the hardware serial from Build.SERIAL when it is usable, otherwise
 * the ANDROID_ID secure setting.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceIdProvider {

    private final Context context;

    public DeviceIdProvider(final Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        final String serialId = Build.SERIAL;
        // Null, empty, or "unknown" in any letter case counts as unusable.
        return (serialId == null || serialId.equalsIgnoreCase("") || serialId.equalsIgnoreCase("unknown")) ?
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : serialId;
    }

}
