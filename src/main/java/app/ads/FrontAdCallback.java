/*
 * Handles the front slot the same way as the back callback. Dismissal or a failure to show clears
 * manager.frontAd and starts loadFrontAd for the next call, then returns control by running
 * pendingCallback once and setting it to null.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FrontAdCallback extends FullScreenContentCallback {

    final InterstitialAdManager manager;

    private final Activity activity;

    public FrontAdCallback(InterstitialAdManager manager, Activity activity) {
        this.manager = manager;

        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Until the reload arrives, showFrontAd sees null and takes the AppLovin, dialog or
        // pass-through branch.
        manager.frontAd = null;
        manager.loadFrontAd(activity);
        if (manager.pendingCallback != null) {
            manager.pendingCallback.onFinished();
            manager.pendingCallback = null;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.frontAd = null;
        manager.loadFrontAd(activity);
        if (manager.pendingCallback != null) {
            manager.pendingCallback.onFinished();
            manager.pendingCallback = null;
        }
    }
}
