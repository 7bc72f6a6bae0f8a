/*
 * Runs RandomVideoCallActivity against a local match server that hands out rooms and ICE servers,
 * and against a local socket.io signalling server. OtherCaller stands in for the second caller: it
 * makes its own match request and uses its own socket and WebRTC peer. It trades offers, answers
 * and candidates through "res" events, so a test can put the screen first or second in the room.
 * Static singletons are cleared before each test, so every screen builds its socket and Retrofit
 * client from the URLs stored in preferences. The await helper polls the main looper because
 * socket and peer callbacks arrive on other threads.
 */
package com.galbevia.software.update.MyCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import app.core.AppController;
import app.socket.RetrofitHolder;
import app.socket.SocketManager;
import app.socket.StrangerMeetApi;

import com.galbevia.software.update.R;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;

import prefs.PrefUtils;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import servers.MatchServer;
import servers.SignalServer;

@RunWith(RobolectricTestRunner.class)
public class RandomVideoCallActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MatchServer match;
    private SignalServer signal;
    private Socket other;
    private ActivityController<RandomVideoCallActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The match server returns this single ICE server; the first test checks that the activity
        // picked up its URL.
        match = new MatchServer("[{\"url\":\"stun:127.0.0.1:3478\",\"unm\":\"user\",\"psw\":\"secret\"}]");
        signal = new SignalServer();
        signal.start();
        // The activity reads its HTTP and socket base URLs from these two preference keys.
        PrefUtils.putString(app, "Server2Baseurl", match.url());
        PrefUtils.putString(app, "Server2SocketURL", signal.url());
        // Cleared so that a socket or client from an earlier test cannot leak into this one; each
        // screen must connect to this test's servers.
        SocketManager.instance = null;
        AppController.instance = null;
        AppController.socket = null;
        RetrofitHolder.retrofit = null;
        // Granted by default; the permission test revokes them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        // controller is set only by open(); a screen built directly is torn down by its own test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (other != null) {
            other.close();
        }
        signal.stop();
        match.stop();
    }

    /** Runs the main looper until the condition holds (socket and peer callbacks come from other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds of wall time. Each round sleeps 10 ms so other threads can
        // work, then runs whatever they posted to the main looper.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private RandomVideoCallActivity open() {
        controller = Robolectric.buildActivity(RandomVideoCallActivity.class,
                new Intent(app, RandomVideoCallActivity.class)).setup();
        return controller.get();
    }

    /**
     * Passes a created description to the consumer and ignores a successful set.
     */
    private static SdpObserver sdp(Consumer<SessionDescription> created) {
        return new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription description) {
                created.accept(description);
            }

            @Override
            public void onSetSuccess() {
            }
        };
    }

    /** The other caller: its own match request, socket.io client and stand-in peer with a 320x240 camera. */
    private class OtherCaller implements PeerConnection.Observer {
        final String room;
        final PeerConnection peer;
        /**
         * Copy-on-write lists are used because socket and peer callbacks add to them on other
         * threads while await reads them on the test thread.
         */
        final List<MediaStream> streams = new CopyOnWriteArrayList<>();
        final List<PeerConnection.IceConnectionState> states = new CopyOnWriteArrayList<>();
        final List<JSONObject> received = new CopyOnWriteArrayList<>();
        final List<String> events = new CopyOnWriteArrayList<>();

        OtherCaller() throws Exception {
            // Asks the match server for a room as device "other"; assertCallUp later requires the
            // screen to end up in this same room.
            room = new Retrofit.Builder().baseUrl(match.url()).addConverterFactory(GsonConverterFactory.create())
                    .build().create(StrangerMeetApi.class).strangerMeet("other").execute().body().getRoom_id();
            PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
            VideoCapturer camera = new VideoCapturer();
            MediaStream stream = factory.createLocalMediaStream("other");
            stream.addTrack(factory.createVideoTrack("other_video", camera));
            // A 320x240 capture, which assertCallUp expects the screen's remote renderer to show.
            camera.startCapture(320, 240, 15);
            peer = factory.createPeerConnection(new ArrayList<>(), this);
            peer.addStream(stream);
            IO.Options options = new IO.Options();
            // WebSocket only, so the polling transport is never used.
            options.transports = new String[]{WebSocket.NAME};
            // Assigns the test's other field, so tearDown closes this socket and tests can emit on
            // it directly.
            other = IO.socket(signal.url(), options);
            other.on("created", args -> events.add("created"));
            other.on("joined", args -> events.add("joined"));
            other.on("bye", args -> events.add("bye"));
            // On "join" this caller makes the offer; the created description goes out through
            // send.
            other.on("join", args -> peer.createOffer(sdp(this::send), new MediaConstraints()));
            other.on("res", args -> {
                JSONObject json = (JSONObject) args[0];
                received.add(json);
                String type = json.optString("type");
                // Only offers and answers carry an SDP. The type is upper-cased to match the
                // SessionDescription.Type constants, e.g. "offer" becomes OFFER.
                if (type.equals("offer") || type.equals("answer")) {
                    peer.setRemoteDescription(sdp(d -> { }), new SessionDescription(
                            SessionDescription.Type.valueOf(type.toUpperCase()), json.optString("sdp")));
                }
                // An offer is answered after the remote description is set, and the answer is sent
                // the same way.
                if (type.equals("offer")) {
                    peer.createAnswer(sdp(this::send), new MediaConstraints());
                }
            });
            other.connect();
        }

        void send(SessionDescription description) {
            // The description is applied locally first, then emitted with its type in lowercase.
            // The nickname "ada" is what assertCallUp later expects in nicknameText, with its
            // upper-case initial A in avatarInitial.
            peer.setLocalDescription(sdp(d -> { }), description);
            try {
                other.emit("res", new JSONObject().put("type", description.type.name().toLowerCase())
                        .put("sdp", description.description).put("nikename", "ada").put("device_id", "other"));
            } catch (Exception e) {
                // JSONObject.put declares a checked exception, which the callback that calls send
                // cannot throw, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        void join(String event) throws InterruptedException {
            // Enters the room and waits for the server's reply: "created" when this caller is
            // first in the room, "joined" when the screen is already there.
            other.emit("create or join", room);
            await(() -> events.contains(event));
        }

        /**
         * True once any "res" message of that type has arrived, e.g. got("candidate").
         */
        boolean got(String type) {
            return received.stream().anyMatch(json -> json.optString("type").equals(type));
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
        }

        @Override
        public void onAddStream(MediaStream added) {
            streams.add(added);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            states.add(state);
        }
    }

    private static void assertCallUp(RandomVideoCallActivity screen, OtherCaller caller) throws Exception {
        // The call counts as up once three things hold: the screen renders a remote frame, the
        // other peer has received the screen's stream, and at least one candidate has come over.
        await(() -> screen.remoteRenderer.frame != null && !caller.streams.isEmpty() && caller.got("candidate"));
        assertEquals(caller.room, screen.callState.roomId);
        assertEquals(320, screen.remoteRenderer.frame.width);
        // 1280 is the screen's own capture width; the remote width is the other caller's 320.
        assertEquals(1280, screen.localRenderer.frame.width);
        await(() -> screen.avatarInitial.getText().toString().equals("A"));
        assertEquals("ada", screen.nicknameText.getText().toString());
        // Once the call is up, the local preview is 100 dp wide.
        assertEquals(screen.dpToPx(100), screen.localRenderer.getLayoutParams().width);
        // The call timer must reach one second, which shows it keeps ticking after the call is up.
        await(() -> screen.timerText.getText().toString().equals("00:00:01"));
    }

    @Test
    public void otherCallerOffersScreenAnswersShowsStreamReportsAndEndsOnBye() throws Exception {
        OtherCaller caller = new OtherCaller();
        // The other caller is first in the room, so the screen joins second and answers the other
        // caller's offer.
        caller.join("created");
        RandomVideoCallActivity screen = open();
        assertCallUp(screen, caller);
        // iceServers is static on the activity and holds what the match server returned.
        assertEquals("stun:127.0.0.1:3478", RandomVideoCallActivity.iceServers.get(0).url);

        // A report needs a reason.
        screen.findViewById(R.id.report_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with no reason chosen only shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.report_submit).performClick();
        assertEquals("Please Select Report", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        screen.reportGroup.check(R.id.reason_spam);
        dialog.findViewById(R.id.report_submit).performClick();
        assertEquals("User is Flagged! Our Team will Take Appropriate Action!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // A successful report clears the choice, so the next report starts with no reason
        // selected.
        assertEquals(-1, screen.reportGroup.getCheckedRadioButtonId());

        // The bye is sent from the other caller's own socket and names the room.
        other.emit("bye", caller.room);
        await(screen::isFinishing);
        assertTrue(screen.callState.ended);
        // Ending the call on the screen side drops the other peer's ICE connection to
        // DISCONNECTED.
        await(() -> caller.states.contains(PeerConnection.IceConnectionState.DISCONNECTED));
        // A call ended by the other caller's bye sends none back.
        Thread.sleep(300);
        // The 300 ms sleep gives any bye from the screen time to arrive before the check that none
        // did.
        assertFalse(caller.events.contains("bye"));
    }

    @Test
    public void screenThatLeavesBeforeTheCallIsUpSaysByeAndTheOtherCloses() throws Exception {
        ActivityController<RandomVideoCallActivity> first = Robolectric.buildActivity(RandomVideoCallActivity.class,
                new Intent(app, RandomVideoCallActivity.class)).setup();
        // The first screen must be in its room before the second opens, so the second joins that
        // same room.
        await(() -> first.get().callState.connected);
        // The second screen gets a socket of its own, as on another device.
        SocketManager.instance = null;
        AppController.socket = null;
        RandomVideoCallActivity second = open();
        // The second screen took the first one's offer (its countdown stopped); the first leaves
        // before the answer sets its call up.
        await(() -> second.countdownText.getVisibility() == View.GONE);
        // Destroying the first screen mid-negotiation must send a bye that finishes the second
        // screen.
        first.pause().stop().destroy();
        await(second::isFinishing);
        // byeReceived shows that the second screen ended because of the bye, not because its
        // countdown ran out.
        assertTrue(second.callState.byeReceived);
    }

    @Test
    public void screenFirstInRoomOffersAndEndsWhenThePeerGoes() throws Exception {
        RandomVideoCallActivity screen = open();
        // The screen is in the room first, so OtherCaller gets "joined" and the screen makes the
        // offer.
        await(() -> screen.callState.connected);
        OtherCaller caller = new OtherCaller();
        caller.join("joined");
        assertCallUp(screen, caller);
        assertTrue(caller.got("offer"));
        // Closing the other peer without sending a bye is enough to end the call on the screen.
        caller.peer.close();
        await(screen::isFinishing);
    }

    @Test
    public void withoutPermissionsAsksWithCodeOneAndCapturesOnceGranted() throws Exception {
        // Revokes the grants made in setUp for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RandomVideoCallActivity screen = open();
        await(() -> shadowOf(screen).getLastRequestedPermission() != null);
        // The activity asks with request code 1 and captures nothing until the result comes back.
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(null, screen.localRenderer.frame);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Robolectric does not deliver the result by itself, so it is passed in by hand after
        // granting.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // 720 is the local capture height once capture has started.
        assertEquals(720, screen.localRenderer.frame.height);
    }

    @Test
    public void nobodyElseCountdownEndsWithToastAndCloses() throws Exception {
        RandomVideoCallActivity screen = open();
        // Shortened so that the countdown ends well within await's ten-second limit.
        screen.countdownSeconds = 2;
        await(screen::isFinishing);
        assertEquals("Opponent not found..try again!!", ShadowToast.getTextOfLatestToast());
        // The countdown shows two digits and stops at 00; finishing also leaves localRenderer
        // null.
        assertEquals("00", screen.countdownText.getText().toString());
        assertEquals(null, screen.localRenderer);
    }

    @Test
    public void failedMatchRequestGivesUpAtOnce() throws Exception {
        // Nothing listens there: the match request fails, and the 30 s countdown must not be waited out.
        PrefUtils.putString(app, "Server2Baseurl", "http://127.0.0.1:1/");
        RandomVideoCallActivity screen = open();
        await(screen::isFinishing);
        assertEquals("Opponent not found..try again!!", ShadowToast.getTextOfLatestToast());
    }
}
