/*
 * Reacts to the end of a shown AdMob interstitial, whether it was dismissed or failed to show.
 * Both paths take the same steps: clear the manager's current ad, start a fresh load with the
 * stored activity, then call and clear the manager's pending close listener so it runs at most
 * once per show.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdFullScreenCallback extends FullScreenContentCallback {
    private final Activity activity;

    public final AdMobInterstitialManager parentCallback;

    public AdFullScreenCallback(AdMobInterstitialManager parentCallback,Activity activity) {
        this.parentCallback = parentCallback;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing the ad before reloading means a showInterstitial call made before the new load
        // finishes takes the fallback branches instead of showing a spent ad.
        parentCallback.interstitialAd = null;
        parentCallback.loadAdMobInterstitial(activity);

        if (parentCallback.closeListener != null) {
            parentCallback.closeListener.onClosed();
            parentCallback.closeListener = null;
        }
    }

    /**
     * On a show failure the ad is replaced, and the listener runs as it would on dismissal.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        parentCallback.interstitialAd = null;
        parentCallback.loadAdMobInterstitial(activity);

        if (parentCallback.closeListener != null) {
            parentCallback.closeListener.onClosed();
            parentCallback.closeListener = null;
        }
    }
}
