/*
 * Runs AGCallActviity, a call screen on the Agora RTC engine, in two modes chosen by the svideo
 * extra. In a live call, a second engine joins the same channel as the remote user. In playback, a
 * cached video file is played. The tests cover remote video coming and going, mute and camera
 * switch, the hang-up and block results, the permission prompt, and leaving before anyone joins.
 * The playback test also checks that the saved playlist position advances and that the next video
 * downloads in the background.
 */
package com.galbevia.software.update.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.galbevia.software.update.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import servers.ConfigServer;
import storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AGCallActviityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ConfigServer server;

    @After
    public void tearDown() {
        // Only the playback test starts a server.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Permissions are granted before setup so that onCreate already sees them; without them the
     * screen prompts instead.
     */
    private ActivityController<AGCallActviity> start(Intent intent, boolean grant) {
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }
        return Robolectric.buildActivity(AGCallActviity.class, intent).setup();
    }

    /**
     * id is the channel to join, and vid carries "app-1", the same value joinPeer passes as its
     * app id. svideo false selects a live call rather than playback.
     */
    private Intent call(String channel) {
        return new Intent(app, AGCallActviity.class).putExtra("id", channel).putExtra("vid", "app-1")
                .putExtra("svideo", false);
    }

    /** Runs the main looper until the condition holds (engine and download callbacks come from other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A second engine joins the same channel and plays the remote user the screen waits for. Video
     * is enabled before it joins.
     */
    private static RtcEngine joinPeer(String channel) {
        RtcEngine peer = RtcEngine.create(RuntimeEnvironment.getApplication(), "app-1",
                new IRtcEngineEventHandler() { });
        peer.enableVideo();
        peer.joinChannel("app-1", channel, null, 0);
        return peer;
    }

    private static int iconOf(AGCallActviity screen) {
        // Reads which drawable resource the mic button currently shows.
        return shadowOf(screen.micButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void callShowsRemoteVideoAndEndsWhenRemoteLeaves() throws Exception {
        AGCallActviity screen = start(call("room-a"), true).get();
        // The local preview is added during setup, before any remote user appears.
        assertEquals(1, screen.localContainer.getChildCount());
        RtcEngine peer = joinPeer("room-a");
        await(() -> screen.remoteContainer.getChildCount() == 1);
        assertTrue(screen.remoteJoined);

        screen.findViewById(R.id.imgMic).performClick();
        // While muted the button shows ic_mic_on_icon; the second tap unmutes and shows
        // ic_mic_off_icon.
        assertTrue(screen.rtcEngine.audioMuted);
        assertEquals(R.drawable.ic_mic_on_icon, iconOf(screen));
        screen.findViewById(R.id.imgMic).performClick();
        assertFalse(screen.rtcEngine.audioMuted);
        assertEquals(R.drawable.ic_mic_off_icon, iconOf(screen));
        screen.findViewById(R.id.imgCameraSwitch).performClick();
        // The engine starts on the front camera, so one switch leaves frontCamera false.
        assertFalse(screen.rtcEngine.frontCamera);

        peer.leaveChannel();
        // When the remote user leaves, the screen finishes with RESULT_OK and removes the remote
        // view.
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(0, screen.remoteContainer.getChildCount());
    }

    @Test
    public void hangUpReturnsValue() throws Exception {
        AGCallActviity screen = start(call("room-b"), true).get();
        joinPeer("room-b");
        await(() -> screen.remoteJoined);
        screen.findViewById(R.id.imgDisconnectCall).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Hanging up returns the extra value "yess" to whoever started the activity.
        assertEquals("yess", shadowOf(screen).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void blockAsksFirst() throws Exception {
        AGCallActviity screen = start(call("room-c"), true).get();
        joinPeer("room-c");
        await(() -> screen.remoteJoined);

        screen.findViewById(R.id.linBlockUser).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirmation keeps the call going; only the positive button finishes the
        // screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.linBlockUser).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ((AlertDialog) second).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionPromptLeavesTheScreenOpenAndADenialClosesIt() {
        ActivityController<AGCallActviity> controller = start(call("room-d"), false);
        AGCallActviity screen = controller.get();
        // Without permissions the screen asks with request code 22 and creates no engine yet.
        assertEquals(22, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertNull(screen.rtcEngine);
        // The prompt pauses the screen, as on a device.
        controller.pause();
        // Pausing for the prompt must not count as leaving, unlike the pause in
        // leavingBeforeAnyoneJoinedClosesTheScreen.
        assertFalse(screen.isFinishing());
        screen.onRequestPermissionsResult(22, AGCallActviity.permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Denying both permissions finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingBeforeAnyoneJoinedClosesTheScreen() {
        ActivityController<AGCallActviity> controller = start(call("room-e"), true);
        // Pausing with permissions granted but no remote user finishes the screen and logs the
        // channel under the tag "Call".
        controller.pause();
        assertTrue(controller.get().isFinishing());
        assertEquals("not connected: room-e", ShadowLog.getLogsForTag("Call").get(0).msg);
    }

    @Test
    public void playbackPlaysMutedEndsWithVideoAndDownloadsNext() throws Exception {
        // Only next.mp4 is served. The screen plays the local current.mp4 and downloads the list
        // entry after the current position.
        File served = Files.createTempDirectory("videos").toFile();
        Files.write(new File(served, "next.mp4").toPath(), "next video bytes".getBytes());
        server = new ConfigServer(new File(served, "ads.json"), new File(served, "settings.json"), served);
        File current = new File(app.getCacheDir(), "current.mp4");
        Files.write(current.toPath(), "current video bytes".getBytes());
        // Tells the shadow player that the cached file lasts 3000 ms, so playback completes after
        // three seconds of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(current.getPath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        SharedPreferences prefs = app.getSharedPreferences(PreferenceStore.FILE, Context.MODE_PRIVATE);
        // The playlist and position as the screen will find them: position 0 and two entries, each
        // under the key doo.
        prefs.edit().putString("Agoraid", "app-1").putInt("POSTION", 0)
                .putString("VideoList", "[{\"doo\":\"" + server.base() + "/first.mp4\"},{\"doo\":\""
                        + server.base() + "/next.mp4\"}]").commit();

        AGCallActviity screen = start(new Intent(app, AGCallActviity.class).putExtra("svideo", true)
                .putExtra("videoPath", current.getPath()), false).get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowMediaPlayer player = shadowOf(screen.videoView.mediaPlayer);
        assertTrue(screen.videoView.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(current.getPath()), player.getDataSource());
        // Playback is muted, with left volume 0.
        assertEquals(0f, player.getLeftVolume(), 0f);
        // Starting playback advances the stored position from 0 to 1.
        assertEquals(1, prefs.getInt("POSTION", 0));

        File next = new File(app.getFilesDir(), "next.mp4");
        // The next entry is downloaded into filesDir on another thread, and its path is saved as
        // VIDEO_PATH; hence the await.
        await(() -> next.getPath().equals(prefs.getString("VIDEO_PATH", "")));
        assertEquals("next video bytes", new String(Files.readAllBytes(next.toPath())));

        // Three seconds of looper time reach the end of the 3000 ms file, which finishes the
        // screen with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
