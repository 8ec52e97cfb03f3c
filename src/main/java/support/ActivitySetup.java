package support;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Sets up the game's window: full screen; the manifest's theme leaves out the title bar.
 */
public class ActivitySetup {
    public static void initialize(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
