/*
 * Decides on each showInterstitial call whether an interstitial is due by comparing a static click
 * counter with the CLICK_UNDR preference. When one is due, a loaded AdMob ad is shown. Without
 * one, it falls back to AppLovin MAX through SdkInitListener, or opens the adsurl_undr page in a
 * Chrome custom tab, or simply releases the caller. The caller's close listener sits in a shared
 * field that AdFullScreenCallback and SdkInitListener call and clear. loadAdMobInterstitial must
 * have run for the AdMob branch to apply, and every setting is read from PREF_PROFILE.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galbevia.software.update.R;
import com.safedk.android.utils.Logger;

import customtab.TabIntent;

public class AdMobInterstitialManager {

    public InterstitialAd interstitialAd;
    public InterstitialCloseListener closeListener;
    public static AdMobInterstitialManager instance;
    public MaxInterstitialAd maxInterstitialAd;
    public String maxAdUnitId;
    /**
     * Static and starting at 1, so every instance shares the count and it restarts when the
     * process does.
     */
    public static int clickCount = 1;

    public interface InterstitialCloseListener {
        void onClosed();
    }

    public void loadAdMobInterstitial(Activity activity) {
        // Initialization is requested on every load with an empty completion callback, and the
        // load below does not wait for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });
        SharedPreferences sh = activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
        // The unit id comes from AD_INTER_UNDR and falls back to the literal here when the key is
        // unset.
        InterstitialAd.load(activity,sh.getString("AD_INTER_UNDR","ca-app-pub-3940256099942544/1033173712"), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd){
                        // The full-screen callback is attached as soon as the ad loads, so either
                        // dismissal or a show failure clears this ad and loads the next one.
                        AdMobInterstitialManager.this.interstitialAd = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(
                                new AdFullScreenCallback(AdMobInterstitialManager.this,activity)
                        );
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Leaves the manager without an ad, so the next due show uses the fallback
                        // branches.
                        interstitialAd = null;
                    }
                });
    }

    public void showInterstitial(Activity activity, InterstitialCloseListener listener) {
        SharedPreferences sh = activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
        String querekaOnOff = sh.getString("QUEREKA_ON_OFF_UNDR", "off");
        String applovinOnOff = sh.getString("APPLOVIN_ON_OFF_UNDR", "off");
        // Stored before any branch, so whichever path ends the flow, here or in an ad callback,
        // can call and clear it.
        closeListener = listener;

        int clickCountSH = sh.getInt("CLICK_UNDR", 1);

        // Example: with CLICK_UNDR at 3, calls one and two only increment the counter and release
        // the listener. The third call resets the counter to 1 and tries to show an ad. A counter
        // already past a lowered CLICK_UNDR matches too.
        if (clickCount >= clickCountSH) {
            // The counter resets before the ad choice, so it restarts even when no ad ends up
            // being shown.
            clickCount = 1;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                // AppLovin takes priority over the custom tab, and the listener stays pending
                // until SdkInitListener calls it.
                if(applovinOnOff.equals("on")){
                    AppLovinSdk.getInstance(activity).setMediationProvider("max");
                    AppLovinSdk.initializeSdk(activity, new SdkInitListener(this, activity));
                } else if (querekaOnOff.equals("on")) {
                    // Here the listener runs before the page opens, so the caller continues at
                    // once rather than after the page closes.
                    if (closeListener != null) {
                        closeListener.onClosed();
                        closeListener = null;
                    }

                    try {
                        SharedPreferences sh1 = activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
                        // An unset key gives an empty string and so an empty URI.
                        String url = sh1.getString("adsurl_undr", "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        Bundle extras = new Bundle();
                        // A null binder under the session key marks the intent as a custom tab
                        // request without a bound session.
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                        intent.putExtras(extras);

                        int toolbarColor = activity.getColor(R.color.purple_500);
                        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                        TabIntent customTabsIntent = new TabIntent(intent, null);
                        intent.setPackage("com.android.chrome"); // force Chrome
                        customTabsIntent.intent.setData(Uri.parse(url));
                        startActivitySafely(activity, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
                    } catch (Exception e) {
                        // If starting the activity throws, the error is only printed; the listener
                        // has already run.
                        e.printStackTrace();
                    }
                } else {
                    // With no ad loaded and neither fallback enabled, the caller is released
                    // immediately.
                    if (closeListener != null) {
                        closeListener.onClosed();
                        closeListener = null;
                    }
                }
            }
        } else {
            // The ad is not due yet, so this call is counted and the caller is released without an
            // ad.
            clickCount++;
            if (closeListener != null) {
                closeListener.onClosed();
                closeListener = null;
            }
        }
    }

    /**
     * Created lazily on the first call, with no locking around the check.
     */
    public static AdMobInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdMobInterstitialManager();
        }
        return instance;
    }

    /**
     * A null intent is ignored, but the log line runs before that check.
     */
    public static void startActivitySafely(Context context, Intent intent, Bundle bundle) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;Landroid/os/Bundle;)V");
        if (intent == null) return;
        context.startActivity(intent, bundle);
    }

}
