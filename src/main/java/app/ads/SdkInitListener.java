/*
 * Runs after the AppLovin SDK finishes initializing, as AdMobInterstitialManager's fallback. It
 * creates a MAX interstitial from MAX_INTER_UNDR, loads it, and shows it as soon as it loads. Load
 * and display failures call and clear the manager's closeListener, and a hide calls it.
 * InterstitialAdManager.maxFrontLoaded is set true only on load and false on failure, display and
 * hide.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class SdkInitListener implements AppLovinSdk.SdkInitializationListener {

    public final Context context;
    public final AdMobInterstitialManager manager;

    public SdkInitListener(AdMobInterstitialManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
    {
        manager.maxAdUnitId = PreferenceUtils.getStringPreference(context, "MAX_INTER_UNDR", "");
        // The cast requires an Activity as the context, which AdMobInterstitialManager passes.
        manager.maxInterstitialAd = new MaxInterstitialAd(manager.maxAdUnitId, (Activity) context);
        manager.maxInterstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Showing is triggered from the load callback, so the ad appears as soon as it
                // arrives with no further call.
                manager.maxInterstitialAd.showAd();
                InterstitialAdManager.maxFrontLoaded = true;
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // Interstitial Ad is clicked
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                InterstitialAdManager.maxFrontLoaded = false;
                if (manager.closeListener != null) {
                    manager.closeListener.onClosed();
                    manager.closeListener = null;
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                InterstitialAdManager.maxFrontLoaded = false;
                if (manager.closeListener != null) {
                    manager.closeListener.onClosed();
                    manager.closeListener = null;
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                InterstitialAdManager.maxFrontLoaded = false;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // closeListener is read without a null check, so it must still be set when the ad
                // is hidden. Load and display failures call and clear it instead.
                manager.closeListener.onClosed();
                // The manager's field still holds the listener afterwards, until the next
                // showInterstitial replaces it.
                InterstitialAdManager.maxFrontLoaded = false;
            }

        });
        // Loading starts only after the listener is set, so no load callback is missed.
        manager.maxInterstitialAd.loadAd();
    }
}
