/*
 * Process-wide singleton holding the application context set by init, which AdBase's constructor
 * calls. CacheFileUtil and the preference helpers read this context, so init must run before
 * either is used.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad SDK's preferences, and the application context its parts share. */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();
    /**
     * volatile, so the context set on one thread is seen by the background download threads.
     */
    private volatile Context context;

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        // Stores the application context rather than the one passed in, so an Activity given here
        // is not held for the life of the process.
        INSTANCE.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_ad_prefs", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply writes to disk asynchronously and returns at once.
        prefs().edit().putLong(key, value).apply();
    }
}
