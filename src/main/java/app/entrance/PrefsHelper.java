/*
 * Reads and writes the SDK's private preferences file through the application context, so any
 * context given opens the same file.
 */
package app.entrance;

import android.content.Context;
import android.content.SharedPreferences;

/** The entrance SDK's own preferences file. */
public final class PrefsHelper {

    public static final String NAME = "entrance_prefs";

    private PrefsHelper() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long value) {
        // apply returns before the value reaches disk.
        getPrefs(context).edit().putLong(key, value).apply();
    }
}
