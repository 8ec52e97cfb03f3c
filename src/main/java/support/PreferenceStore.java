package support;

import android.content.Context;

/**
 * Keeps the game's values in cocos2d-x's own preferences file.
 */
public class PreferenceStore {
    public static final String FILE = "Cocos2dxPrefsFile";

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
