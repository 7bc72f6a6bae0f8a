/*
 * Runs once AppLovin finishes initializing for the back slot. Unless a MAX back ad is flagged as
 * loaded, it builds a MaxInterstitialAd from the MAX_INTER_BACK preference, attaches a listener
 * and starts a load. The listener shows the ad as soon as it loads and keeps the static
 * InterstitialAdManager.maxBackLoaded flag in step with load, display, hide and failure. Hide,
 * load failure and display failure each hand control back through the manager's pendingCallback.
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

public class MaxBackSdkInitializer implements AppLovinSdk.SdkInitializationListener {

    public final InterstitialAdManager manager;
    public final Context context;

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration config) {

        // While the flag is true, a loaded MAX back ad is awaiting display, so a repeated
        // initialization builds no second ad.
        if (!InterstitialAdManager.maxBackLoaded) {
            manager.maxBackAdUnitId = PreferenceUtils.getStringPreference(context, "MAX_INTER_BACK", "");
            // The cast needs an Activity, which is what showBackAd passes.
            manager.maxBackAd = new MaxInterstitialAd(manager.maxBackAdUnitId, (Activity) context);

            manager.maxBackAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    // On a fresh load the flag is false, so the ad is shown at once. The isReady
                    // check only applies when the flag was already set.
                    if (!InterstitialAdManager.maxBackLoaded) {
                        manager.maxBackAd.showAd();
                    } else {
                        if (manager.maxBackAd.isReady()) {
                            manager.maxBackAd.showAd();
                        }
                    }
                    // Set after showing. onAdDisplayed, onAdHidden and the failure callbacks clear
                    // it again.
                    InterstitialAdManager.maxBackLoaded = true;
                }

                @Override
                public void onAdDisplayed(final MaxAd maxAd) {
                    InterstitialAdManager.maxBackLoaded = false;
                }

                @Override
                public void onAdHidden(final MaxAd maxAd) {
                    // Closing the ad returns control to whoever called showBackAd.
                    manager.pendingCallback.onFinished();
                    InterstitialAdManager.maxBackLoaded = false;
                }

                @Override
                public void onAdClicked(final MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
                    // A failed load clears the flag so the next initialization can build a fresh
                    // ad, and it releases the caller once.
                    InterstitialAdManager.maxBackLoaded = false;
                    if (manager.pendingCallback != null) {
                        manager.pendingCallback.onFinished();
                        manager.pendingCallback = null;
                    }
                }

                @Override
                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
                    InterstitialAdManager.maxBackLoaded = false;
                    if (manager.pendingCallback != null) {
                        manager.pendingCallback.onFinished();
                        manager.pendingCallback = null;
                    }
                }
            });

            manager.maxBackAd.loadAd();
        }
    }

    public MaxBackSdkInitializer(InterstitialAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
