/*
 * Singleton whose Handler is bound to the main Looper when the class loads. post may therefore be
 * called from any thread, and the Runnable runs later on the main thread, never inline.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** Runs callbacks on the main thread. */
public class CallbackDispatcher {
    private static final CallbackDispatcher INSTANCE = new CallbackDispatcher();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CallbackDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Runnable callback) {
        handler.post(callback);
    }
}
