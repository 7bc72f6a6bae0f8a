/*
 * Reacts to an app-open ad's full-screen events by clearing the manager's cached ad and showing
 * flag, then asking the manager to load a replacement so a later foreground has an ad ready.
 */
package com.galbevia.software.update.Ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

public class FullScreenCallback extends FullScreenContentCallback {
    public final MyApplicationAppOpen.AppOpenAdManager manager;
    public final MyApplicationAppOpen.AdCallback callback;
    public final Activity activity;

    // Constructor
    public FullScreenCallback(
            MyApplicationAppOpen.AppOpenAdManager manager,
            MyApplicationAppOpen.AdCallback callback,
            Activity activity
    ) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        manager.appOpenAd = null;
        manager.isShowing = false;
        // Throws NullPointerException if no callback was given; the callback is not used
        // otherwise.
        Objects.requireNonNull(callback);
        // The manager's loadAd guard skips this if a load is already running.
        manager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        manager.appOpenAd = null;
        manager.isShowing = false;
        Objects.requireNonNull(callback);
        // A failed show reloads through loadFallbackAd, whose result is stored by AdLoadCallback.
        manager.loadFallbackAd(activity);

    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
