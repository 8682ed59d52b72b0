/*
 * Stand-in for the game host's Application (not the real host): keeps the application for the
 * ad view models' factories.
 */
package com.lynx.boot.overwrite;

import android.app.Application;

public class LynxBaseApp extends Application {
    public static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }
}
