/*
 * Starts an asynchronous interstitial load with the unit id stored under "AD_INTER_SPLASH" and
 * keeps the outcome in interstitialAd: the loaded ad on success, null on failure. Until a callback
 * arrives, the field keeps whatever it held before.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The splash interstitial, loaded from "AD_INTER_SPLASH". A failed load leaves it null.
 */
public class InterstitialAds {
    public static InterstitialAds instance;
    public InterstitialAd interstitialAd;

    public void loadInterstitial(Activity activity) {
        // Each call starts another load, and whichever callback arrives last decides the field.
        InterstitialAd.load(activity, PreferenceUtils.getStringPreference(activity, "AD_INTER_SPLASH", ""),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }
}
