// Stand-in for the Facebook SDK's event logger (a sign-in service, not rebuilt): it sends nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }
}
