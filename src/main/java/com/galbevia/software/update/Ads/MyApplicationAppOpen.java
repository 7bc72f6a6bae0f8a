/*
 * Application class that sets up the push and ad SDKs at startup and shows an app-open ad each
 * time the app returns to the foreground. Activity start callbacks record the current activity.
 * The process ON_START event, delivered through MyApplicationAppOpen_LifecycleAdapter, then either
 * shows a cached ad on that activity or starts a load. AppOpenAdManager holds the shared ad state
 * (the ad, the loading and showing flags, and the load time), which its own load callback,
 * AdLoadCallback and FullScreenCallback all update.
 */
package com.galbevia.software.update.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import app.ads.PreferenceUtils;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Date;

public class MyApplicationAppOpen extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Assigned in onCreate, so it stays null until the application has been created.
     */
    public static MyApplicationAppOpen instance;


    public AppOpenAdManager adManager;
    /**
     * Activity an ad is shown on; it is updated only while no ad is showing.
     */
    public Activity currentActivity;

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/galbevia/software/update/Ads/MyApplicationAppOpen;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);

            super.onCreate();
            // Registering this object is what makes onActivityStarted run for every activity.
            registerActivityLifecycleCallbacks(this);

        OneSignal.g = 7;
        OneSignal.f = 1;
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        MultiDex.install(this);

        instance = this;

        AppLovinSdk.getInstance(this).setMediationProvider("max");

        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {

            @Override

            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

            }

        });

        MobileAds.initialize(this, new InitializationListener());

        // Process-level ON_START, which means the app has come to the foreground, now reaches
        // onMoveToForeground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

         // onActivityStarted and onMoveToForeground read adManager, so they depend on this
         // assignment having run.
         adManager = new AppOpenAdManager();
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // An activity started while an ad is on screen does not replace the one the ad was shown
        // on.
        if (!adManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        AppOpenAdManager manager = this.adManager;
        Activity activity = this.currentActivity;
        NoOpAdCallback callback = new NoOpAdCallback(manager);
        if (!manager.isShowing) {
            // Without a fresh ad nothing is shown this time; the load prepares an ad for the next
            // foreground event.
            if (!manager.isAdAvailable()) {
                manager.loadAd(activity);
            } else {
                // The callback is set before show so that dismissal or failure clears the state
                // and triggers a reload.
                manager.appOpenAd.setFullScreenContentCallback(new FullScreenCallback(manager, callback, activity));
                // Setting the flag before show stops a second foreground event or activity start
                // from acting as if no ad were up.
                manager.isShowing = true;
                manager.appOpenAd.show(activity);
            }
        }
    }

    public class InitializationListener implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

        }
    }

    /**
     * Marker type with no methods; FullScreenCallback only checks that an instance was given.
     */
    public interface AdCallback {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the extra dex files are installed before application code needs
        // them.
        android.support.multidex.MultiDex.install(this);

    }


    /**
     * Its fields are written from load and full-screen callbacks, and onMoveToForeground reads
     * them to decide whether to show or load.
     */
    public class AppOpenAdManager {


        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        /**
         * Time of the last successful load in milliseconds since the epoch, used for expiry.
         */
        public long loadTime = 0;


        public String adUnitId ;

        public String fallbackAdUnitId;


        public final boolean isAdAvailable() {
            // An ad expires 4 hours (14,400,000 ms) after loading; one loaded at 09:00 is
            // available at 12:59 but not at 13:01.
            return appOpenAd != null && (new Date().getTime() - this.loadTime < 4 * 60 * 60 * 1000);
        }

        public final void loadAd(Context context) {
            // The ad unit ID is reread from preferences on every call, so a changed value takes
            // effect on the next load.
            adUnitId = PreferenceUtils.getStringPreference(MyApplicationAppOpen.this.getApplicationContext(), "AD_OPEN", "");
            // Prevents overlapping loads and avoids replacing an ad that is still fresh.
            if (isLoading || isAdAvailable()) {
                return;
            }
            isLoading = true;

            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;
                    isLoading = false;
                    loadTime = (new Date()).getTime();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // The old ad is left as it was. Clearing the flag lets the next call retry.
                    isLoading = false;
                }
            });
        }

        public final void loadFallbackAd(Context context) {
            // Reads the same "AD_OPEN" preference as loadAd, into its own field.
            fallbackAdUnitId = PreferenceUtils.getStringPreference(MyApplicationAppOpen.this.getApplicationContext(), "AD_OPEN", "");
            if (isLoading || isAdAvailable()) {
                return;
            }
            isLoading = true;

            AdRequest request = new AdRequest.Builder().build();
            // AdLoadCallback updates this manager exactly as loadAd's inline callback does.
            AppOpenAd.load(context, fallbackAdUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AdLoadCallback(this));
        }



    }



}
