/*
 * Every instance opens the same private file by name, so values written through one are read
 * through any other in the app.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one preferences file for what the servers hand out and what the
 * screens share.
 */
public class PreferenceStore {
    public static final String FILE = "app_settings";

    public SharedPreferences sharedPreferences;

    public PreferenceStore(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
