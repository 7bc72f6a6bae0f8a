/*
 * Loads an AppLovin MAX interstitial using the unit id in MAX_INTER_UNDR and keeps reloading it
 * after a load failure, a display failure and a hide. A caller waiting on dismissListener is
 * called and cleared when the ad hides or fails to display, and a hide also resets the static
 * clickCounter to 1. Nothing here calls showAd; showing is left to whoever holds interstitialAd.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class AppLovinInterstitialManager {

    public MaxInterstitialAd interstitialAd;
    public DismissListener dismissListener;
    public static AppLovinInterstitialManager instance;
    public static int clickCounter = 1;

    public String adUnitId;

    public interface DismissListener {
        void onDismiss();
    }

    public void loadInterstitial(Activity context) {
        SharedPreferences sh = context.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
        // An unset key gives an empty unit id, which is passed to the SDK unchanged.
        adUnitId = sh.getString("MAX_INTER_UNDR", "");

        interstitialAd = new MaxInterstitialAd(adUnitId, context);

        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Retries by building a whole new ad object and listener, with no delay and no
                // retry limit.
                loadInterstitial(context);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                interstitialAd.loadAd();

                // The splash waits on this listener, so a failed show goes on as a hidden ad does.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                    dismissListener = null;
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {}

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdHidden(MaxAd ad) {
                // Interstitial Ad is hidden. Pre-load the next ad.
                interstitialAd.loadAd();

                // It is cleared so it fires at most once.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                    dismissListener = null;
                }
                clickCounter = 1;
                // Two loads follow a hide: loadAd on the hidden object above, then a new object
                // here that replaces interstitialAd.
                loadInterstitial(context);
            }

        });

        interstitialAd.loadAd();
    }


    /**
     * Created lazily on the first call, with no locking around the check.
     */
    public static AppLovinInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AppLovinInterstitialManager();
        }
        return instance;
    }
}
