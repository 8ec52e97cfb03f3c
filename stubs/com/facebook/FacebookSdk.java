// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): the members the game calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;

    public static void sdkInitialize(Context context) {
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }
}
