/*
 * Finishes a shown back interstitial on the shared manager. When the ad is dismissed or fails to
 * show, the spent ad is dropped and a fresh one is requested, and the waiting caller's listener
 * runs once before being cleared.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class BackAdCallback extends FullScreenContentCallback {

    final InterstitialAdManager owner;

    private final Activity activity;

    public BackAdCallback(InterstitialAdManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }


    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing backAd first makes showBackAd use its fallbacks until the callback in
        // loadBackAd stores the new ad.
        owner.backAd = null;
        owner.loadBackAd(activity);

        if (owner.pendingCallback != null) {
            owner.pendingCallback.onFinished();
            owner.pendingCallback = null;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.backAd = null;
        owner.loadBackAd(activity);

        if (owner.pendingCallback != null) {
            owner.pendingCallback.onFinished();
            owner.pendingCallback = null;
        }
    }
}
