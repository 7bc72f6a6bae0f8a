/*
 * Saves one string in the shared settings file; apply returns before the write reaches disk.
 */
package prefs;

import android.content.Context;

import storage.PreferenceStore;

public class PrefUtils {
    public static void putString(Context context, String key, String value) {
        new PreferenceStore(context).sharedPreferences.edit().putString(key, value).apply();
    }
}
