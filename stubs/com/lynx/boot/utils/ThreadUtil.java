/*
 * Stand-in for the game host's thread helper (not the real host): runs a task on the main thread
 * after a delay.
 */
package com.lynx.boot.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
