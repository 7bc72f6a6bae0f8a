/*
 * Runs SplashActivity against a ConfigServer that serves a temporary directory: ad.json holds the
 * ad configuration, settings.json the server settings, and files holds a certificate and a video.
 * The server starts once per class. Before each test, the original configuration is served again
 * and the static update availability and AppLovin click counter are reset, since these statics
 * persist between tests. launch waits until SHOW is written to PREF_PROFILE, and assertNext
 * advances the clock to catch exactly one next screen.
 */
package com.galbevia.software.update.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.galbevia.software.update.R;
import com.galbevia.software.update.TestSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AppLovinInterstitialManager;
import config.ConfigClient;
import config.UpdateInfo;
import servers.ConfigServer;
import storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Space-separated pairs: each even position is a key in GirlsLiveCall.json and the next one is
     * the PREF_PROFILE key its value is stored under. For example, "click CLICK" means config
     * "click" lands in CLICK, so the order must stay paired.
     */
    static final String KEYS = "click CLICK click_splash CLICK_SPLASH click_undr CLICK_UNDR clickback CLICK_BACK "
            + "ad_banner AD_BANNER ad_bannermax MAX_BANNER ad_inter AD_INTER ad_inter_splash AD_INTER_SPLASH "
            + "ad_inter_undr AD_INTER_UNDR ad_inter_back AD_INTER_BACK ad_native AD_NATIVE ad_native_med AD_NATIVE_MEDIAM "
            + "appopen AD_OPEN blink BLINK blink_time BLINK_TIME app_link APP_LINK app_status APP_STATUS "
            + "maxint MAX_INTER maxint_splash MAX_INTER_SPLASH maxint_undr MAX_INTER_UNDR maxint_back MAX_INTER_BACK "
            + "maxnat MAX_NATIVE maxnatsmall MAX_NATIVE_SMALL applovin_on_off APPLOVIN_ON_OFF "
            + "applovin_on_off_splash APPLOVIN_ON_OFF_SPLASH applovin_on_off_undr APPLOVIN_ON_OFF_UNDR "
            + "applovin_on_off_back APPLOVIN_ON_OFF_BACK qureka QUEREKA_ON_OFF qureka_back QUEREKA_ON_OFF_BACK "
            + "qureka_splash QUEREKA_ON_OFF_SPLASH qureka_undr QUEREKA_ON_OFF_UNDR adsurl adsurl adsurl_back adsurl_back "
            + "adsurl_splash adsurl_splash adsurl_undr adsurl_undr server_id SERVER_ID callpagetwo EXTRA_CALL_TWO";
    /**
     * These fields are shared by every test: dir is the served root, and config is the parsed
     * original that reset serves again.
     */
    static ConfigServer server;
    static File dir;
    static JSONObject config;

    /** Starts the config server on the files of src/test/resources/launch and points the settings at it. */
    public static ConfigServer startServer() throws Exception {
        // Served files go under files/, next to ad.json and settings.json; the certificate text
        // "certificate" and the video text "video one" are later checked after download.
        dir = Files.createTempDirectory("launch").toFile();
        new File(dir, "files/certs").mkdirs();
        Files.write(new File(dir, "files/certs/cloud.pem").toPath(), "certificate".getBytes());
        new File(dir, "files/videos").mkdirs();
        Files.write(new File(dir, "files/videos/one.mp4").toPath(), "video one".getBytes());
        Files.write(new File(dir, "settings.json").toPath(), resource("settings.json").getBytes());
        // The parsed configuration is kept in config and written out as ad.json through serve.
        config = new JSONObject(resource("GirlsLiveCall.json"));
        serve(config);
        server = new ConfigServer(new File(dir, "ad.json"), new File(dir, "settings.json"), new File(dir, "files"));
        // Both settings are pointed at the server's base, the first one with a trailing slash.
        TestSettings.plain(server.base() + "/", server.base());
        return server;
    }

    static String resource(String name) throws Exception {
        // getResourceAsStream returns null for a missing resource, which would make readAllBytes
        // throw a NullPointerException.
        try (InputStream in = SplashActivityTest.class.getResourceAsStream("/launch/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void serve(JSONObject adConfig) throws Exception {
        // Tests call this before launching to change the ad configuration that is served.
        Files.write(new File(dir, "ad.json").toPath(), adConfig.toString().getBytes());
    }

    @BeforeClass
    public static void start() throws Exception {
        startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void reset() throws Exception {
        serve(config);
        // Forcing UPDATE_NOT_AVAILABLE lets launches go straight to fetching the configuration;
        // the update test overrides it.
        ConfigClient.availability = UpdateInfo.UPDATE_NOT_AVAILABLE;
        AppLovinInterstitialManager.clickCounter = 1;
    }

    /**
     * Runs up to 1000 rounds of idling and a 10 ms sleep, roughly 10 seconds, then asserts the
     * condition so that a timeout fails as a plain assertion.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static SharedPreferences ads() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
    }

    static SplashActivity launch() throws InterruptedException {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SHOW is written both when the configuration is complete (true) and when a key is missing
        // (false), so waiting for it works in both cases.
        waitFor(() -> ads().contains("SHOW"));
        return activity;
    }

    static void assertNext(Activity activity, Class<?> next) {
        // Six seconds of clock let the delayed start happen; ten more seconds with nothing started
        // prove that it happens only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void launchStoresConfigAndSettingsThenLeavesThroughSplashAdToPolicy() throws Exception {
        // hits counts requests for the configuration file, so a launch must add exactly one.
        int before = server.hits("/GirlsLiveCall.json");
        SplashActivity activity = launch();
        String[] keys = KEYS.split(" ");
        // The loop steps by two and compares string forms, since the values may be numbers or
        // strings. String.valueOf turns a missing preference into "null", so such a key fails with
        // its config name as the message.
        for (int i = 0; i < keys.length; i += 2) {
            assertEquals(keys[i], config.get(keys[i]).toString(), String.valueOf(ads().getAll().get(keys[i + 1])));
        }
        assertTrue(ads().getBoolean("SHOW", false));
        assertEquals(before + 1, server.hits("/GirlsLiveCall.json"));

        SharedPreferences store = new PreferenceStore(activity).sharedPreferences;
        // The settings store fills apart from the SHOW marker, so the test waits for
        // CertificateFile before reading it.
        waitFor(() -> store.contains("CertificateFile"));
        assertEquals("agora-app-1", store.getString("Agoraid", ""));
        assertEquals(1, store.getInt("VideoPriority", 0));
        assertEquals(3, store.getInt("EndCallAd", 0));
        assertEquals("wss://127.0.0.1:9443", store.getString("WebSocket", ""));
        // The second entry of the stored video list carries a "doo" URL on the config server.
        assertEquals(server.base() + "/videos/two.mp4", new JSONArray(store.getString("VideoList", "")).getJSONObject(1).getString("doo"));
        // The certificate is downloaded to filesDir/cloud.pem with the served content, and its
        // path is what gets stored.
        File certificate = new File(activity.getFilesDir(), "cloud.pem");
        assertEquals(certificate.getPath(), store.getString("CertificateFile", ""));
        assertEquals("certificate", new String(Files.readAllBytes(certificate.toPath())));

        assertNext(activity, Policy.class);
        // The count is still one higher after the screen change, so leaving through the splash ad
        // does not fetch again.
        assertEquals(before + 1, server.hits("/GirlsLiveCall.json"));
    }

    @Test
    public void firstVideoOfTheServersListPlaysOnceAsTheCallFromSelectRoom() throws Exception {
        // The server's list has two videos, and one time in 1 a video is the call.
        launch();
        SharedPreferences store = new PreferenceStore(RuntimeEnvironment.getApplication()).sharedPreferences;
        // VIDEO_PATH is awaited so that the video from the server's list is ready before the call
        // button is pressed.
        waitFor(() -> store.contains("VIDEO_PATH"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        SelectRoomActivity room = Robolectric.buildActivity(SelectRoomActivity.class).setup().get();
        room.findViewById(R.id.im_call_find).performClick();
        waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        Intent call = shadowOf(room).getNextStartedActivity();
        assertEquals(AGCallActviity.class.getName(), call.getComponent().getClassName());
        // svideo is true, and videoPath points at one.mp4 copied into filesDir with the served
        // content.
        assertTrue(call.getBooleanExtra("svideo", false));
        File video = new File(call.getStringExtra("videoPath"));
        assertEquals(new File(room.getFilesDir(), "one.mp4"), video);
        assertEquals("video one", new String(Files.readAllBytes(video.toPath())));
        // After idling, nothing else has started, so the video serves as the call only once.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void laterLaunchGoesToLetsStart() throws Exception {
        // Setting my_first_time to false in MyPrefsFile makes the launch end at LetsStartActivity
        // instead of Policy.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("my_first_time", false).commit();
        assertNext(launch(), LetsStartActivity.class);
    }

    @Test
    public void updateFlowRunsOnceAndOnlyItsResultFetchesTheConfig() throws Exception {
        // An available update is started on create, one in progress is resumed on resume.
        for (int availability : new int[]{UpdateInfo.UPDATE_AVAILABLE, UpdateInfo.UPDATE_IN_PROGRESS}) {
            // Both stores are cleared each round so that SHOW and the first-time flag from the
            // previous round do not carry over.
            ads().edit().clear().commit();
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().clear().commit();
            ConfigClient.availability = availability;
            int before = server.hits("/GirlsLiveCall.json");
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowActivity.IntentForResult flow = shadowOf(activity).getNextStartedActivityForResult();
            // The update flow is started for a result with code 101, and its intent is also the
            // only entry in the plain start queue. Until it answers, nothing writes SHOW or
            // fetches the configuration.
            assertEquals(101, flow.requestCode);
            assertEquals(flow.intent, shadowOf(activity).getNextStartedActivity());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(ads().contains("SHOW"));
            assertEquals(before, server.hits("/GirlsLiveCall.json"));
            // Only after RESULT_OK comes back for the flow is the configuration fetched once and
            // Policy reached.
            shadowOf(activity).receiveResult(flow.intent, Activity.RESULT_OK, null);
            waitFor(() -> ads().contains("SHOW"));
            assertNext(activity, Policy.class);
            assertEquals(before + 1, server.hits("/GirlsLiveCall.json"));
        }
    }

    @Test
    public void redirectStatusShowsDialogWhoseButtonOpensAppLink() throws Exception {
        // The change is made on a copy, so the original config is served again in later tests;
        // app_status "1" leads to a dialog whose btn_ok opens app_link and finishes the activity.
        serve(new JSONObject(config.toString()).put("app_status", "1"));
        SplashActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(config.getString("app_link"), link.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configMissingAKeyKeepsStoredValuesAndGoesOn() throws Exception {
        // Without "blink", SHOW is false, the stored AD_INTER survives and APP_STATUS is never
        // written, yet the launch still goes on to Policy.
        JSONObject partial = new JSONObject(config.toString());
        partial.remove("blink");
        serve(partial);
        ads().edit().putString("AD_INTER", "stored-unit").commit();
        SplashActivity activity = launch();
        assertFalse(ads().getBoolean("SHOW", true));
        assertEquals("stored-unit", ads().getString("AD_INTER", ""));
        assertFalse(ads().contains("APP_STATUS"));
        assertNext(activity, Policy.class);
    }

    @Test
    public void offlineAtSplashEndShowsNetworkDialog() throws Exception {
        SplashActivity activity = launch();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for being offline at the end of the splash, so a network
        // dialog appears after six seconds.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Retrying while still offline shows a new dialog and starts nothing; once Wi-Fi is
        // connected, the same button starts Policy.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Policy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The dialog's negative button finishes the activity.
        activity.showNetworkErrorDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
