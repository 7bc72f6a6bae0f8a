package com.galbevia.software.update.MyCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    @Before
    public void setUp() throws Exception {
        match = new MatchServer("[{\"url\":\"stun:127.0.0.1:3478\",\"unm\":\"user\",\"psw\":\"secret\"}]");
        signal = new SignalServer();
        signal.start();
        PrefUtils.putString(app, "Server2Baseurl", match.url());
        PrefUtils.putString(app, "Server2SocketURL", signal.url());
        SocketManager.instance = null;
        AppController.socket = null;
        RetrofitHolder.retrofit = null;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        if (other != null) {
            other.close();
        }
        signal.stop();
        match.stop();
    }

    /** Runs the main looper until the condition holds (socket and peer callbacks come from other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private RandomVideoCallActivity open() {
        return Robolectric.buildActivity(RandomVideoCallActivity.class,
                new Intent(app, RandomVideoCallActivity.class)).setup().get();
    }

    private static SdpObserver sdp(java.util.function.Consumer<SessionDescription> created) {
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

    @Test
    public void matchedCallerOffersScreenAnswersShowsStreamAndEndsOnBye() throws Exception {
        // The other caller: first at the match server, first in the room, offers when the screen joins.
        String room = new Retrofit.Builder().baseUrl(match.url()).addConverterFactory(GsonConverterFactory.create())
                .build().create(StrangerMeetApi.class).strangerMeet("other").execute().body().getRoom_id();
        PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
        VideoCapturer camera = new VideoCapturer();
        MediaStream stream = factory.createLocalMediaStream("other");
        stream.addTrack(factory.createVideoTrack("other_video", camera));
        camera.startCapture(320, 240, 15);
        List<MediaStream> streams = new CopyOnWriteArrayList<>();
        List<PeerConnection.IceConnectionState> states = new CopyOnWriteArrayList<>();
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        List<String> events = new CopyOnWriteArrayList<>();
        PeerConnection peer = factory.createPeerConnection(new ArrayList<>(), new PeerConnection.Observer() {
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
        });
        peer.addStream(stream);
        IO.Options options = new IO.Options();
        options.transports = new String[]{WebSocket.NAME};
        other = IO.socket(signal.url(), options);
        other.on("created", args -> events.add("created"));
        other.on("join", args -> peer.createOffer(sdp(offer -> {
            peer.setLocalDescription(sdp(d -> { }), offer);
            try {
                other.emit("res", new JSONObject().put("type", "offer").put("sdp", offer.description)
                        .put("nikename", "ada").put("device_id", "other"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }), new MediaConstraints()));
        other.on("res", args -> {
            JSONObject json = (JSONObject) args[0];
            received.add(json);
            if (json.optString("type").equals("answer")) {
                peer.setRemoteDescription(sdp(d -> { }),
                        new SessionDescription(SessionDescription.Type.ANSWER, json.optString("sdp")));
            }
        });
        other.connect();
        other.emit("create or join", room);
        await(() -> events.contains("created"));

        RandomVideoCallActivity screen = open();
        await(() -> screen.remoteRenderer.frame != null && !streams.isEmpty());
        assertEquals(room, screen.callState.roomId);
        assertEquals("stun:127.0.0.1:3478", RandomVideoCallActivity.iceServers.get(0).url);
        assertEquals(320, screen.remoteRenderer.frame.width);
        assertEquals(1280, screen.localRenderer.frame.width);
        await(() -> received.stream().anyMatch(json -> json.optString("type").equals("candidate")));
        assertEquals("A", screen.avatarInitial.getText().toString());
        assertEquals("ada", screen.nicknameText.getText().toString());
        assertEquals(screen.dpToPx(100), screen.localRenderer.getLayoutParams().width);
        await(() -> screen.timerText.getText().toString().equals("00:00:01"));

        // A report needs a reason.
        screen.findViewById(R.id.report_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.report_submit).performClick();
        assertEquals("Please Select Report", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        screen.reportGroup.check(R.id.reason_spam);
        dialog.findViewById(R.id.report_submit).performClick();
        assertEquals("User is Flagged! Our Team will Take Appropriate Action!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(-1, screen.reportGroup.getCheckedRadioButtonId());

        other.emit("bye", room);
        await(screen::isFinishing);
        assertTrue(screen.callState.ended);
        await(() -> states.contains(PeerConnection.IceConnectionState.DISCONNECTED));
    }

    @Test
    public void nobodyElseCountdownEndsWithToastAndCloses() throws Exception {
        RandomVideoCallActivity screen = open();
        screen.countdownSeconds = 2;
        await(screen::isFinishing);
        assertEquals("Opponent not found..try again!!", ShadowToast.getTextOfLatestToast());
        assertEquals("00", screen.countdownText.getText().toString());
        assertEquals(null, screen.localRenderer);
    }
}
