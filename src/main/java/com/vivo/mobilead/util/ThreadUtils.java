/*
 * One shared cached pool runs every background task, creating threads as needed and reusing idle
 * ones, so tasks run in parallel in no set order.
 */
package com.vivo.mobilead.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void runInBackground(Runnable task) {
        EXECUTOR.execute(task);
    }
}
