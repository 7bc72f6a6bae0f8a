/*
 * Drives the app-open ad flow through a real SplashActivity under Robolectric, with one config
 * server shared by the whole class. The application's AppOpenAdManager is expected to load an ad
 * once the splash screen starts. A return to the foreground shows that ad, and after it is
 * dismissed a different ad is loaded. Showing over a destroyed activity fails, and the manager
 * then loads again from the unit stored in preferences, which it records as fallbackAdUnitId.
 */
package com.galbevia.software.update.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbevia.software.update.activity.SplashActivity;
import com.galbevia.software.update.activity.SplashActivityTest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads.PreferenceUtils;
import servers.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    static ConfigServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Reuses SplashActivityTest's server setup, so both tests read the same ad config.
        server = SplashActivityTest.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void foregroundShowsFreshAdElseLoadsOneAndFailedShowLoadsFallback() {
        MyApplicationAppOpen app = (MyApplicationAppOpen) RuntimeEnvironment.getApplication();
        // The unit an earlier launch's config stored.
        PreferenceUtils.setStringPreference(app, "AD_OPEN", "unit-app-open");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        MyApplicationAppOpen.AppOpenAdManager manager = app.adManager;
        // Runs the posted load callbacks, so the manager holds a loaded ad before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(splash.get(), app.currentActivity);
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);

        splash.pause().stop();
        // After a second in the background, the restart must show the ad at once. Once the looper
        // idles, showing must have ended and a different ad must be loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.restart();
        assertTrue(manager.isShowing);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isShowing);
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);

        // Shown over an activity that is gone, the ad fails and the fallback unit is loaded.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No fallback unit has been recorded before the failing show.
        assertNull(manager.fallbackAdUnitId);
        AppOpenAd failed = manager.appOpenAd;
        app.onMoveToForeground();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isShowing);
        assertEquals("unit-app-open", manager.fallbackAdUnitId);
        assertEquals("unit-app-open", manager.appOpenAd.adUnitId);
        assertNotSame(failed, manager.appOpenAd);
    }
}
