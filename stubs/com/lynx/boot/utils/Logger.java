/*
 * Stand-in for the game host's logger (not the real host): writes to the Android log.
 */
package com.lynx.boot.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("Lynx", message);
    }
}
