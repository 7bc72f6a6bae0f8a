/*
 * Gates full-screen interstitials for two slots, front and back. Each slot has its own click
 * counter, ad unit key and on/off switches, read from the PREF_PROFILE shared preferences.
 * loadFrontAd and loadBackAd fetch Google Mobile Ads interstitials and attach FrontAdCallback or
 * BackAdCallback, which reload and release the caller after each showing. showFrontAd and
 * showBackAd store the caller's listener in pendingCallback, then either show the loaded ad, start
 * AppLovin MAX through an initializer, show the timed ProgressDialog, or call the listener at
 * once. Both slots share one pendingCallback, so a second show call before the first finishes
 * replaces the listener that gets called.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galbevia.software.update.R;

public class InterstitialAdManager {

    /**
     * Static singleton handed out by getInstance. The callbacks and initializers reach back into
     * this object's public fields.
     */
    public static InterstitialAdManager instance;
    /**
     * Listener of the most recent show call. Every completion path calls it, and most paths also
     * set it to null so it runs once.
     */
    public AdCompletionListener pendingCallback;
    public InterstitialAd frontAd;
    public MaxInterstitialAd maxFrontAd;
    public String maxFrontAdUnitId;
    /**
     * Static, so it is shared by all managers. MaxFrontSdkInitializer sets it after a load and
     * clears it on display, hide or failure, and it builds no new MAX ad while the flag is true.
     */
    public static boolean maxFrontLoaded;

    public InterstitialAd backAd;
    public MaxInterstitialAd maxBackAd;
    public String maxBackAdUnitId;
    public static boolean maxBackLoaded;

    /**
     * Both counters start at 1 and are static. Each show call either raises its counter or, once
     * the counter reaches CLICK or CLICK_BACK, resets it to 1.
     */
    public static int frontClickCount = 1;
    public static int backClickCount = 1;

    /**
     * Shows a non-cancellable ProgressDialog and links its completion to listener. Errors during
     * creation or show are printed and swallowed, and then listener is not called.
     */
    public static void showDialog(Context context, AdCompletionListener listener) {
        try {
            // The dialog constructor casts context to Activity, so a context that is not an
            // Activity throws here and ends in the catch.
            final ProgressDialog dialog = new ProgressDialog(context, R.style.Theme_AppOpen_Dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.listener = new ProgressDialog.Listener() {
                @Override
                public void onCompleted() {
                    listener.onFinished();
                }
            };
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts Mobile Ads initialization with an empty completion handler and requests an
     * interstitial right away without waiting for it. The unit id comes from AD_INTER, with a
     * built-in default.
     */
    public void loadFrontAd(Activity activity) {

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        InterstitialAd.load(activity, activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getString("AD_INTER", "ca-app-pub-3940256099942544/1033173712"),
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The ad is kept for the next showFrontAd call, and the callback attached
                        // here reloads once this ad is used.
                        frontAd = ad;

                        frontAd.setFullScreenContentCallback(new FrontAdCallback(InterstitialAdManager.this, activity));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves frontAd null, so showFrontAd falls to its other
                        // branches.
                        frontAd = null;
                    }
                });
    }

    /**
     * Shows the front interstitial on its click schedule. The listener is called once the ad
     * closes, fails or is skipped.
     */
    public void showFrontAd(Activity activity, AdCompletionListener listener) {

        String strQureka = activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getString("QUEREKA_ON_OFF", "off");
        String strApplovin = activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getString("APPLOVIN_ON_OFF", "off");

        // Stored before any branch, so that FrontAdCallback, the MAX listener or the dialog can
        // find it when they fire later.
        pendingCallback = listener; // store callback

        // An ad shows only on every CLICK-th call. With CLICK = 3, calls 1 and 2 raise the count
        // to 2 and 3 and skip. Call 3 matches, resets the count to 1 and shows. A count already
        // past a lowered CLICK matches too.
        if (frontClickCount >= activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getInt("CLICK", 1)) {
            frontClickCount = 1;

            if (frontAd != null) {
                frontAd.show(activity);
            } else {
                // With no Google ad ready, AppLovin MAX is tried first when APPLOVIN_ON_OFF is on.
                // The initializer loads and shows a MAX ad and calls pendingCallback when it ends.
                if (strApplovin.equals("on")) {
                    AppLovinSdk.getInstance(activity).setMediationProvider("max");
                    AppLovinSdk.initializeSdk(activity, new MaxFrontSdkInitializer(this, activity));
                } else {
                    // Next comes the timed dialog when QUEREKA_ON_OFF is on. Its listener runs
                    // pendingCallback after the three-second countdown.
                    if (strQureka.equals("on")) {
                        InterstitialAdManager.this.showDialog(activity, new InterstitialAdManager.AdCompletionListener() {
                            @Override
                            public void onFinished() {
                                pendingCallback.onFinished();
                            }
                        });
                    } else {
                        // With no ad ready and both switches off, the caller continues at once.
                        if (pendingCallback != null) {
                            pendingCallback.onFinished();
                            pendingCallback = null;
                        }
                    }
                }
            }
        } else {
            // On a skipped click the count moves toward CLICK and the caller continues
            // immediately.
            frontClickCount++;

            if (pendingCallback != null) {
                pendingCallback.onFinished();
                pendingCallback = null;
            }
        }
    }

    /**
     * Single-shot completion hook used by callers, the dialog bridge and the ad callbacks.
     */
    public interface AdCompletionListener {
        void onFinished();
    }

    public InterstitialAdManager() {
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager(); // Lazy initialization
        }
        return instance;
    }

    /**
     * Works like loadFrontAd for the back slot, reading AD_INTER_BACK, but does not call
     * MobileAds.initialize first.
     */
    public void loadBackAd(Activity activity) {

        InterstitialAd.load(activity, activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getString("AD_INTER_BACK", "ca-app-pub-3940256099942544/1033173712"),
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        backAd = ad;

                        backAd.setFullScreenContentCallback(new BackAdCallback(InterstitialAdManager.this, activity));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        backAd = null;
                    }
                });
    }

    /**
     * Back-slot copy of showFrontAd with the same branch order. It uses CLICK_BACK,
     * backClickCount, APPLOVIN_ON_OFF_BACK, QUEREKA_ON_OFF_BACK and MaxBackSdkInitializer, and
     * shares pendingCallback with the front slot.
     */
    public void showBackAd(Activity activity, AdCompletionListener listener) {

        String strQureka = activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getString("QUEREKA_ON_OFF_BACK", "off");
        String strApplovin = activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getString("APPLOVIN_ON_OFF_BACK", "off");

        pendingCallback = listener;

        // With CLICK_BACK = 2, the first call raises the count to 2 and skips. The second call
        // matches, resets the count to 1 and shows. A missing key defaults to 1, so every call
        // shows.
        if (backClickCount >= activity.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getInt("CLICK_BACK", 1)) {
            backClickCount = 1;

            if (backAd != null) {
                backAd.show(activity);
            } else {
                if (strApplovin.equals("on")) {
                    AppLovinSdk.getInstance(activity).setMediationProvider("max");
                    AppLovinSdk.initializeSdk(activity, new MaxBackSdkInitializer(this, activity));
                } else {
                    if (strQureka.equals("on")) {
                        InterstitialAdManager.this.showDialog(activity, new InterstitialAdManager.AdCompletionListener() {
                            @Override
                            public void onFinished() {
                                pendingCallback.onFinished();
                            }
                        });
                    } else {
                        if (pendingCallback != null) {
                            pendingCallback.onFinished();
                            pendingCallback = null;
                        }
                    }
                }
            }
        } else {
            backClickCount++;

            if (pendingCallback != null) {
                pendingCallback.onFinished();
                pendingCallback = null;
            }
        }
    }
}
