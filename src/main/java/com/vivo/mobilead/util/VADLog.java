/*
 * Thin wrapper over android.util.Log that prefixes every tag; for example, d("AdBase", m) logs
 * under VivoAd.AdBase.
 */
package com.vivo.mobilead.util;

import android.util.Log;

public class VADLog {
    private static final String PREFIX = "VivoAd.";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
