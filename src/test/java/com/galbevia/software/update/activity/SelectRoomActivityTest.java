/*
 * Runs SelectRoomActivity against local SignalServer, CloudServer and AgoraServer instances. The
 * tests cover socket reconnection with the no-internet dialog, the call button fetching channels,
 * and the permission and random-call path. setUp clears the static instances of SocketManager,
 * AppController, CloudSocketManager and ServerConfig, starts the servers and stores their URLs and
 * the certificate location in the preferences the activity reads. Callbacks from socket and HTTP
 * threads reach the activity through the main looper, so await polls a condition while idling it.
 */
package com.galbevia.software.update.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.galbevia.software.update.Constant;
import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;
import com.galbevia.software.update.R;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.ads.PreferenceUtils;
import app.core.AppController;
import app.dialog.WifiIconWidget;
import app.socket.SocketManager;
import cloud.CloudSocketManager;
import cloud.FilePaths;
import database.DatabaseHelper;
import prefs.PrefUtils;
import servers.AgoraServer;
import servers.CloudServer;
import servers.SignalServer;
import storage.PreferenceStore;
import storage.ServerConfig;
import x5.SecureSocketClient;

@RunWith(RobolectricTestRunner.class)
public class SelectRoomActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = new PreferenceStore(app).sharedPreferences;
    private final SignalServer signal = new SignalServer();
    private final CloudServer cloud = new CloudServer();
    private AgoraServer agora;

    @Before
    public void setUp() throws Exception {
        // Without these resets, a static instance left over from an earlier test could keep its
        // old connection and server URLs.
        SocketManager.instance = null;
        AppController.instance = null;
        AppController.socket = null;
        CloudSocketManager.instance = null;
        ServerConfig.instance = null;
        signal.start();
        cloud.start();
        // The AgoraServer is built for each test with app id "app-7", which the call test expects
        // back as the vid extra.
        agora = new AgoraServer("app-7");
        // As LetsStartActivity and the server settings store them.
        PrefUtils.putString(app, "Server2SocketURL", signal.url());
        PrefUtils.putString(app, "APIURL", agora.url());
        // FilePaths.baseDir is pointed at the folder that holds the server's certificate, and the
        // name is stored with a certs/ prefix next to the WebSocket URL; commit writes these
        // synchronously, before the activity starts.
        FilePaths.baseDir = cloud.certificate.getParent();
        settings.edit().putString("CertificateFile", "certs/" + cloud.certificate.getName())
                .putString("WebSocket", cloud.url()).commit();
    }

    @After
    public void tearDown() throws Exception {
        signal.stop();
        cloud.stop();
        agora.stop();
    }

    /**
     * Polls for up to 20 seconds, sleeping 10 ms and idling the main looper between checks so that
     * posted callbacks run. The deadline is checked before each sleep, and passing it fails the
     * test with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Permissions are granted before the activity is built; with false they stay ungranted, so
     * pressing the call button makes the activity ask for them.
     */
    private SelectRoomActivity start(boolean grant) {
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        }
        return Robolectric.buildActivity(SelectRoomActivity.class).setup().get();
    }

    private static Intent pressCall(SelectRoomActivity room) throws InterruptedException {
        room.findViewById(R.id.im_call_find).performClick();
        Intent[] next = new Intent[1];
        // The one-element array keeps the intent the lambda consumed, because
        // getNextStartedActivity removes it from the queue.
        await(() -> (next[0] = shadowOf(room).getNextStartedActivity()) != null);
        assertEquals(AGCallActviity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void socketDropShowsNoInternetDialogUntilBackAndCloudSocketConnects() throws Exception {
        start(false);
        // Both the signal socket and the cloud socket must be connected before the drop is staged.
        await(() -> AppController.socket != null && AppController.socket.connected());
        await(() -> ((SecureSocketClient) CloudSocketManager.instance.socketClient).isConnected());

        // Stopping the signal server drops the socket, after which SocketManager shows its
        // WifiIconWidget dialog.
        signal.stop();
        SocketManager sockets = SocketManager.getInstance();
        await(() -> sockets.dialog != null && sockets.dialog.isShowing());
        WifiIconWidget dialog = sockets.dialog;
        // Robolectric plays an endless animation through at once: search again, as it still does on a device.
        dialog.searchAnimator.start();
        // A connected Wi-Fi network together with a CONNECTIVITY_ACTION broadcast makes the dialog
        // stop its search animation and set the icon to alpha 0.5.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.searchAnimator.isStarted());
        assertEquals(0.5f, dialog.wifiIcon.getAlpha(), 0f);

        // The dialog stays up until the signal server is back and the socket has reconnected.
        signal.start();
        await(() -> !dialog.isShowing() && AppController.socket.connected());
    }

    @Test
    public void callButtonOpensAgoraCallsWithTheServersChannelsAndStaysOnEmptyOrFailedReply() throws Exception {
        // Each press asks AgoraServer for a channel, giving channel1 and then channel2, with the
        // server's app id as vid. A null appId yields no vid extra, and three presses make three
        // requests.
        SelectRoomActivity room = start(true);
        Intent first = pressCall(room);
        assertEquals("channel1", first.getStringExtra("id"));
        assertEquals("app-7", first.getStringExtra("vid"));
        assertFalse(Constant.loadingDialog.isShowing());
        assertEquals("channel2", pressCall(room).getStringExtra("id"));
        agora.appId = null;
        assertNull(pressCall(room).getStringExtra("vid"));
        assertEquals(3, agora.requests.get());

        // An empty reply still counts as request 4, but it starts nothing and only closes the
        // loading dialog. With the server stopped, the failed request closes the dialog in the
        // same way.
        agora.empty = true;
        room.findViewById(R.id.im_call_find).performClick();
        await(() -> !Constant.loadingDialog.isShowing());
        assertEquals(4, agora.requests.get());
        assertNull(shadowOf(room).getNextStartedActivity());

        agora.stop();
        room.findViewById(R.id.im_call_find).performClick();
        await(() -> !Constant.loadingDialog.isShowing());
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void asksPermissionsThenRandomCallOtherwiseAndBackGoesToRooms() throws Exception {
        // When EXTRA_CALL_TWO is "0", the call button opens RandomVideoCallActivity instead of the
        // AgoraServer call.
        PreferenceUtils.setStringPreference(app, "EXTRA_CALL_TWO", "0");
        SelectRoomActivity room = start(false);
        room.findViewById(R.id.im_call_find).performClick();
        // Without permissions, the button requests them with code 200.
        assertEquals(200, shadowOf(room).getLastRequestedPermission().requestCode);

        // A second activity is built after granting, because the first one was set up without the
        // permissions.
        room = start(true);
        room.findViewById(R.id.im_call_find).performClick();
        assertEquals(RandomVideoCallActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // Back starts VideoCallRooms, and by then the data table holds exactly one row.
        room.onBackPressed();
        assertEquals(VideoCallRooms.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, DatabaseUtils.queryNumEntries(new DatabaseHelper(app).getReadableDatabase(), "data"));
    }
}
