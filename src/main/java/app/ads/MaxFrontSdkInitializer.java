/*
 * Runs once AppLovin finishes initializing for the front slot. Unless
 * InterstitialAdManager.maxFrontLoaded is set, it builds a MaxInterstitialAd from the MAX_INTER
 * preference and loads it. A listener shows the ad on load and keeps that static flag in step with
 * load, display, hide and failure. Hide, load failure and display failure each release the caller
 * through the manager's pendingCallback, so showFrontAd's listener still runs when MAX has no ad.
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

public class MaxFrontSdkInitializer implements AppLovinSdk.SdkInitializationListener {

    public final InterstitialAdManager manager;
    public final Context context;

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration config) {

        // A true flag means a MAX front ad is already loaded and waiting, so no duplicate is
        // created.
        if (!InterstitialAdManager.maxFrontLoaded) {
            manager.maxFrontAdUnitId = PreferenceUtils.getStringPreference(context, "MAX_INTER", "");
            // The context comes from showFrontAd as an Activity, which this cast requires.
            manager.maxFrontAd = new MaxInterstitialAd(manager.maxFrontAdUnitId, (Activity) context);

            manager.maxFrontAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    // On this first load the flag is false and the ad shows immediately. The
                    // isReady check covers only the case where the flag is already true.
                    if (!InterstitialAdManager.maxFrontLoaded) {
                        manager.maxFrontAd.showAd();
                    } else {
                        if (manager.maxFrontAd.isReady()) {
                            manager.maxFrontAd.showAd();
                        }
                    }
                    // onAdDisplayed resets this flag once the ad is on screen.
                    InterstitialAdManager.maxFrontLoaded = true;
                }

                @Override
                public void onAdDisplayed(final MaxAd maxAd) {
                    InterstitialAdManager.maxFrontLoaded = false;
                }

                @Override
                public void onAdHidden(final MaxAd maxAd) {
                    // When the ad closes, the caller of showFrontAd resumes.
                    manager.pendingCallback.onFinished();
                    InterstitialAdManager.maxFrontLoaded = false;
                }

                @Override
                public void onAdClicked(final MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
                    // Clearing the flag lets a later initialization try again, and the caller is
                    // released once.
                    InterstitialAdManager.maxFrontLoaded = false;
                    if (manager.pendingCallback != null) {
                        manager.pendingCallback.onFinished();
                        manager.pendingCallback = null;
                    }
                }

                @Override
                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
                    InterstitialAdManager.maxFrontLoaded = false;
                    if (manager.pendingCallback != null) {
                        manager.pendingCallback.onFinished();
                        manager.pendingCallback = null;
                    }
                }
            });

            manager.maxFrontAd.loadAd();
        }
    }

    public MaxFrontSdkInitializer(InterstitialAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
