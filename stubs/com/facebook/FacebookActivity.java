// Stand-in for the Facebook SDK's screen (a sign-in service, not rebuilt): the login screen and the
// game-request dialog start it for result. It shows nothing; whoever plays the user answers it with
// a result code and these extras, which come back through the caller's onActivityResult.
package com.facebook;

import android.app.Activity;

public class FacebookActivity extends Activity {
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_RECIPIENTS = "recipients";
    public static final String EXTRA_FILTER = "filter";
    public static final String EXTRA_DATA = "data";
}
