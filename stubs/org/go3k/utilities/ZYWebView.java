// Stand-in for the game's web view helper: it only keeps the activity it is given.
package org.go3k.utilities;

import android.app.Activity;

public class ZYWebView {
    private static Activity activity;

    public static void setActivity(Activity activity) {
        ZYWebView.activity = activity;
    }
}
