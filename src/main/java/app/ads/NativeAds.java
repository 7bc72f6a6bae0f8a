/*
 * Reads the native unit id from the "PREF_PROFILE" preferences and loads one native ad. On success
 * it puts a single NativeAdView bound to that ad into the container and shows the container. On
 * failure it only hides the container and leaves its children in place.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads the native ad of "AD_NATIVE" in "PREF_PROFILE" and shows it in the given container. A
 * failed load hides the container.
 */
public class NativeAds {

    public void loadAdMobBigAd(Activity activity, ViewGroup container) {
        String unitId = activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getString("AD_NATIVE", "");
        NativeAd.load(activity, unitId, new AdRequest.Builder().build(), new NativeAdLoadCallback() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                NativeAdView adView = new NativeAdView(activity);
                adView.setNativeAd(ad);
                // Clearing first keeps repeated successful loads from stacking ad views in the
                // same container.
                container.removeAllViews();
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                container.setVisibility(View.GONE);
            }
        });
    }
}
