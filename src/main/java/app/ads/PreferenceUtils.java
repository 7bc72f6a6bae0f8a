/*
 * Static helpers over the private PREF_PROFILE SharedPreferences file that the ad classes read,
 * plus a launcher that opens the adsurl preference in a Chrome custom tab. Each setter opens an
 * editor, writes one key and commits it.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.galbevia.software.update.R;
import com.safedk.android.utils.Logger;

import customtab.TabIntent;

public class PreferenceUtils {

    /**
     * A null intent is ignored, but the log line runs before that check.
     */
    public static void startActivitySafely(Context context, Intent intent, android.os.Bundle bundle) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;Landroid/os/Bundle;)V");
        if (intent == null) return;
        context.startActivity(intent, bundle);
    }

    public static void setStringPreference(Context context, String key, String value) {
        SharedPreferences sh = context.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sh.edit();
        ed.putString(key, value);
        // commit writes synchronously before returning, so the calling thread blocks on disk; its
        // boolean result is discarded.
        ed.commit();
    }

    public static String getStringPreference(Context context, String key, String defValue) {
        SharedPreferences sh = context.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
        // Returns defValue when the key is absent; a key holding a non-string value makes
        // getString throw ClassCastException.
        return sh.getString(key, defValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences sh = context.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sh.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }

    public static void setIntPreference(Context context, String key, int value) {
        SharedPreferences sh = context.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sh.edit();
        ed.putInt(key, value);
        ed.commit();
    }

    public static void openUrlInChrome(Context context) {
        try {
            SharedPreferences sh = context.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
            // Reads adsurl, not the adsurl_undr key that AdMobInterstitialManager uses; an unset
            // key gives an empty URI.
            String url = sh.getString("adsurl", "");
            Intent intent = new Intent(Intent.ACTION_VIEW);

            Bundle extras = new Bundle();
            // A null binder under the session key marks the intent as a custom tab request without
            // a bound session.
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(extras);

            int toolbarColor = context.getColor(R.color.purple_500);
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

            TabIntent customTabsIntent = new TabIntent(intent, null);
            intent.setPackage("com.android.chrome"); // force Chrome
            customTabsIntent.intent.setData(Uri.parse(url));
            startActivitySafely(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
        } catch (Exception e) {
            // Any exception, including no activity able to handle the intent, is only printed, so
            // the caller never learns the launch failed.
            e.printStackTrace();
        }
    }
}
