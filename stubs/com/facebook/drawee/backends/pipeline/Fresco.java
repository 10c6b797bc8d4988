// Stand-in for Fresco's entry point: its native image pipeline can't run on the host; nothing to set up here.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    public static void initialize(Context context) {
    }
}
