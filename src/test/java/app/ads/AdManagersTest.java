/*
 * Drives the two interstitial managers against a Robolectric Policy activity, with settings stored
 * through PreferenceUtils. Each test checks when a show call lets its caller go on: at once, after
 * a shown ad is dismissed, after a countdown dialog, or after a failed load or show. Both managers
 * are static singletons with static click counters, so setUp resets them before every test; a
 * count left by one test would otherwise shift which call shows an ad in the next. The main looper
 * is driven by hand, so callbacks the managers post run only when a test idles it.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galbevia.software.update.activity.Policy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private Policy activity;
    private int finished;

    @Before
    public void setUp() {
        InterstitialAdManager.instance = null;
        InterstitialAdManager.frontClickCount = 1;
        InterstitialAdManager.backClickCount = 1;
        AdMobInterstitialManager.instance = null;
        AdMobInterstitialManager.clickCount = 1;
        // setupActivity takes Policy through create, start and resume, so ads have a visible
        // activity to show over.
        activity = Robolectric.setupActivity(Policy.class);
    }

    private static void idle() {
        // Runs tasks already due on the main looper without moving the clock; timed delays need
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void frontAdShowsOnEveryNthCallAndGoesOnOnceDismissed() {
        PreferenceUtils.setIntPreference(activity, "CLICK", 3);
        PreferenceUtils.setStringPreference(activity, "AD_INTER", "front-unit");
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.loadFrontAd(activity);
        idle();
        // With CLICK at 3 and counters reset to 1, the first two calls go on at once and the third
        // shows the loaded ad, so finished is 2 after the loop and becomes 3 only when the
        // dismissal runs on idle.
        for (int call = 1; call <= 3; call++) {
            manager.showFrontAd(activity, () -> finished++);
        }
        assertEquals(2, finished);
        idle();
        assertEquals(3, finished);
    }

    @Test
    public void backAdWithoutAdShowsCountdownThenGoesOn() {
        PreferenceUtils.setIntPreference(activity, "CLICK_BACK", 2);
        PreferenceUtils.setStringPreference(activity, "QUEREKA_ON_OFF_BACK", "on");
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // The first call is below CLICK_BACK of 2 and goes on at once; the second has no loaded ad
        // and, with the back switch on, shows a ProgressDialog instead.
        manager.showBackAd(activity, () -> finished++);
        assertEquals(1, finished);
        manager.showBackAd(activity, () -> finished++);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(1, finished);
        // Four simulated seconds outlast the countdown: the dialog closes and the caller goes on
        // exactly once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, finished);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAdMaxIsTriedWhenOnAndTheCallerGoesOnWhetherItShowsOrFails() {
        PreferenceUtils.setStringPreference(activity, "APPLOVIN_ON_OFF", "on");
        PreferenceUtils.setStringPreference(activity, "MAX_INTER", "max-unit");
        // No AdMob ad is loaded, so with the MAX switch on the call waits on a MAX attempt instead
        // of going on; one simulated second is enough for that attempt to end either way.
        InterstitialAdManager.getInstance().showFrontAd(activity, () -> finished++);
        assertEquals(0, finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, finished);

        // No back or UNDR MAX unit is stored: those loads fail.
        PreferenceUtils.setStringPreference(activity, "APPLOVIN_ON_OFF_BACK", "on");
        PreferenceUtils.setStringPreference(activity, "APPLOVIN_ON_OFF_UNDR", "on");
        InterstitialAdManager.getInstance().showBackAd(activity, () -> finished++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AdMobInterstitialManager.getInstance().showInterstitial(activity, () -> finished++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more for each of the back and UNDR calls takes the total from 1 to 3, so a failed
        // MAX load still releases the caller.
        assertEquals(3, finished);
    }

    @Test
    public void loadedAdsThatFailToShowStillLetTheCallerGoOn() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.loadFrontAd(activity);
        manager.loadBackAd(activity);
        AdMobInterstitialManager.getInstance().loadAdMobInterstitial(activity);
        idle();
        // No ad can show over a finishing screen.
        activity.finish();
        manager.showFrontAd(activity, () -> finished++);
        idle();
        manager.showBackAd(activity, () -> finished++);
        idle();
        AdMobInterstitialManager.getInstance().showInterstitial(activity, () -> finished++);
        idle();
        // Each of the three show calls fails to show, yet each counts exactly once.
        assertEquals(3, finished);
    }

    @Test
    public void undrWithoutAdGoesOnAndOpensCustomTab() {
        PreferenceUtils.setIntPreference(activity, "CLICK_UNDR", 2);
        PreferenceUtils.setStringPreference(activity, "QUEREKA_ON_OFF_UNDR", "on");
        PreferenceUtils.setStringPreference(activity, "adsurl_undr", "http://127.0.0.1/undr");
        AdMobInterstitialManager manager = AdMobInterstitialManager.getInstance();
        // Below CLICK_UNDR of 2, this call goes on without opening anything; the second call
        // reaches 2, goes on, and with the UNDR switch on and no ad it opens the stored UNDR URL.
        manager.showInterstitial(activity, () -> finished++);
        assertNull(shadowOf(activity).getNextStartedActivity());
        manager.showInterstitial(activity, () -> finished++);
        assertEquals(2, finished);
        assertEquals("http://127.0.0.1/undr", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void openUrlInChromeOpensAdsUrlInCustomTab() {
        PreferenceUtils.setStringPreference(activity, "adsurl", "http://127.0.0.1/ads");
        PreferenceUtils.openUrlInChrome(activity);
        // The started intent must target Chrome and carry the custom-tabs session extra, which
        // makes Chrome open the URL as a custom tab rather than a plain browser view.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/ads", tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
        assertTrue(tab.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
    }
}
