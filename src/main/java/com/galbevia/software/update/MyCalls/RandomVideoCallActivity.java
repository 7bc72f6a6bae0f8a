/*
 * Runs one stranger video call from match to teardown. onCreate wires the views and the report
 * dialog, makes this screen the SocketManager listener, starts a one-second countdown and sends
 * the match request. Once camera and microphone are granted, startCapture opens the camera and
 * asks the socket to create or join the room. onUserMediaReady makes this side the offerer, call
 * takes the other side's signalling messages, and the first offer or answer switches from
 * countdown to call timer. handleDisconnect, also run by onDestroy, releases everything once.
 */
package com.galbevia.software.update.MyCalls;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.socket.AudioFocusHelper;
import app.socket.CallState;
import app.socket.RetrofitHolder;
import app.socket.SocketCallback;
import app.socket.SocketManager;
import app.socket.StrangerMeetApi;
import app.videocall.calls.AnimationEndListener;
import app.videocall.calls.CallTimeoutTask;
import app.videocall.calls.CallTimerTask;
import app.videocall.calls.DismissClickListener;
import app.videocall.calls.EmptyRunnable;
import app.videocall.calls.LocalOfferObserver;
import app.videocall.calls.NicknameUpdateRunnable;
import app.videocall.calls.PeerEventObserver;
import app.videocall.calls.RadioSelectionListener;
import app.videocall.calls.RemoteOfferRunnable;
import app.videocall.calls.ReportClickListener;
import app.videocall.calls.StrangerMeetCallback;
import app.videocall.calls.VideoLayoutRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.galbevia.software.update.R;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoTrack;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sdp.SdpObserverBase;
import storage.PreferenceStore;

/**
 * Random call: asks the match server for a room, captures the camera, meets the other caller of the
 * room over the app socket and shows their video. Gives up when the countdown ends.
 */
public class RandomVideoCallActivity extends AppCompatActivity implements SocketCallback {
    /**
     * Static, so the list outlives this screen and is shared by later calls; prepareCall hands
     * whatever it then holds to the peer connection.
     */
    public static ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();

    public LottieAnimationView animationView;
    public Handler timeoutHandler;
    public int countdownSeconds = 30;
    public TextView countdownText;
    public Handler timerHandler;
    public long elapsedSeconds;
    public TextView timerText;
    public PeerConnection peerConnection;
    public PeerConnectionFactory peerSession;
    public SurfaceViewRenderer localRenderer;
    public SurfaceViewRenderer remoteRenderer;
    public VideoCapturer videoCapturer;
    public CallState callState;
    public SocketManager callClient;
    public Dialog reportDialog;
    public RadioGroup reportGroup;
    public RadioGroup radioGroup;
    public TextView avatarInitial;
    public TextView nicknameText;

    /**
     * Each java.util.Timer runs its tasks on its own background thread, and cancel stops it for
     * good.
     */
    private Timer countdownTimer;
    private Timer callTimer;
    /**
     * Non-null only while focus is held; stopLocalMedia releases it and clears the field, so a
     * repeat stop skips the release.
     */
    private AudioFocusHelper audioFocus;
    private MediaStream localStream;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_video_call);
        animationView = findViewById(R.id.search_animation);
        animationView.addAnimatorListener(new AnimationEndListener(this));
        countdownText = findViewById(R.id.countdown_text);
        timerText = findViewById(R.id.call_timer_text);
        localRenderer = findViewById(R.id.local_renderer);
        remoteRenderer = findViewById(R.id.remote_renderer);
        avatarInitial = findViewById(R.id.avatar_initial);
        nicknameText = findViewById(R.id.nickname_text);

        // One radio group in the dialog serves both the report button and the selection listener.
        reportDialog = new Dialog(this);
        reportDialog.setContentView(R.layout.dialog_report_user);
        reportGroup = reportDialog.findViewById(R.id.report_reasons);
        radioGroup = reportGroup;
        radioGroup.setOnCheckedChangeListener(new RadioSelectionListener(this));
        reportDialog.findViewById(R.id.report_submit).setOnClickListener(new ReportClickListener(this));
        reportDialog.findViewById(R.id.report_cancel).setOnClickListener(new DismissClickListener(this));
        findViewById(R.id.report_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.show();
            }
        });

        callState = new CallState(this);
        callClient = SocketManager.getInstance();
        // Claims the shared SocketManager's listener slot; clearCallState gives it up only if no
        // later screen has taken it.
        callClient.listener = this;
        callClient.ensureConnected();

        timeoutHandler = new Handler(Looper.getMainLooper());
        timerHandler = new Handler(Looper.getMainLooper());
        countdownText.setText(String.format("%02d", countdownSeconds));
        countdownTimer = new Timer();
        // The first tick comes after one second and then one every second, running CallTimeoutTask
        // on the Timer's thread until startCallTimer or cancelTimers cancels it.
        countdownTimer.schedule(new CallTimeoutTask(this), 1000, 1000);

        // Built once per process and kept in RetrofitHolder, so a "Server2Baseurl" stored later
        // has no effect on it; an empty stored value makes the builder throw.
        if (RetrofitHolder.retrofit == null) {
            RetrofitHolder.retrofit = new Retrofit.Builder()
                    .baseUrl(new PreferenceStore(this).sharedPreferences.getString("Server2Baseurl", ""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // ANDROID_ID is the only identity sent, and String.valueOf turns a null id into "null";
        // StrangerMeetCallback handles the reply.
        RetrofitHolder.retrofit.create(StrangerMeetApi.class)
                .strangerMeet(String.valueOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)))
                .enqueue(new StrangerMeetCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the camera and microphone request of StrangerMeetCallback.
        if (requestCode == 1 && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // Reached only when both permissions are granted; any denial skips capture and leaves
            // the countdown running.
            startCapture();
        }
    }

    /**
     * Starts the camera into the local view, then asks the socket server for the matched room. A
     * match that comes after the countdown ended is ignored.
     */
    public void startCapture() {
        // The countdown may have ended the call while the permission dialog was up; starting the
        // camera then would leave capture running on a finished screen.
        if (callState.ended) {
            return;
        }
        // The factory must exist before tracks and streams come from it, and both renderers are
        // initialised before localRenderer receives frames.
        peerSession = PeerConnectionFactory.builder().createPeerConnectionFactory();
        audioFocus = new AudioFocusHelper(this);
        videoCapturer = new VideoCapturer();
        localRenderer.init();
        remoteRenderer.init();
        VideoTrack videoTrack = peerSession.createVideoTrack("local_video", videoCapturer);
        videoTrack.addSink(localRenderer);
        localStream = peerSession.createLocalMediaStream("local_stream");
        localStream.addTrack(videoTrack);
        videoCapturer.startCapture(1280, 720, 30);

        callClient.ensureConnected();
        // Joining uses callState.roomId, so the matched room must already be set when capture
        // starts; replies come back as the room events bound in CallState.listen.
        callClient.socket.emit("create or join", callState.roomId);
    }

    /**
     * Builds the peer connection with the match's ICE servers and the local stream.
     */
    public void prepareCall() {
        // peerSession and localStream both come from startCapture, so this throws
        // NullPointerException if capture never started.
        peerConnection = peerSession.createPeerConnection(iceServers, new PeerEventObserver(this, "localPeerCreation"));
        peerConnection.addStream(localStream);
        // With connected set, a later reset sends "bye" to the room.
        callState.connected = true;
    }

    /**
     * The other caller came into this caller's room: this one offers.
     */
    public void onUserMediaReady() {
        // Work that touches the peer connection is posted to the UI thread. The ended check inside
        // covers a teardown that ran between the room event and this task.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callState.ended) {
                    return;
                }
                prepareCall();
                peerConnection.createOffer(new LocalOfferObserver(RandomVideoCallActivity.this, "localCreateOffer"),
                        new MediaConstraints());
            }
        });
    }

    @Override
    public void onConnected(Socket socket) {
        callState.listen(socket);
    }

    /**
     * The other caller's signalling messages: an offer, an answer (both carry the nickname) or an
     * ICE candidate.
     */
    @Override
    public void call(Object... args) {
        // args[0] must be a JSONObject, or the cast throws ClassCastException; a missing type
        // reads as "" and reaches the last branch.
        final JSONObject json = (JSONObject) args[0];
        final String type = json.optString("type");
        if (type.equals("offer")) {
            // The three posts run in order on the UI thread: the offer runnable first, then the
            // nickname runnable, and the timer switch last.
            runOnUiThread(new RemoteOfferRunnable(this, json));
            runOnUiThread(new NicknameUpdateRunnable(this, json));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startCallTimer();
                }
            });
        } else if (type.equals("answer")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // peerConnection exists only after prepareCall, so an answer that arrives
                    // before that or after teardown is dropped.
                    if (peerConnection != null) {
                        peerConnection.setRemoteDescription(new SdpObserverBase("localSetRemoteAnswer"),
                                new SessionDescription(SessionDescription.Type.ANSWER, json.optString("sdp")));
                        startCallTimer();
                    }
                }
            });
            runOnUiThread(new VideoLayoutRunnable(this, true));
            runOnUiThread(new NicknameUpdateRunnable(this, json));
        } else if (type.equals("candidate")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection != null) {
                        // Matches IceCandidate's (sdpMid, sdpMLineIndex, sdp) constructor: "id" is
                        // the mid, "label" the line index and "candidate" the SDP line. A missing
                        // label reads as 0.
                        peerConnection.addIceCandidate(new IceCandidate(json.optString("id"), json.optInt("label"),
                                json.optString("candidate")));
                    }
                }
            });
        } else {
            runOnUiThread(new EmptyRunnable(this, type));
        }
    }

    /**
     * Ends the wait: the countdown stops and the call time starts counting.
     */
    private void startCallTimer() {
        // Both the offer and answer paths call this, so the callTimer check lets only the first
        // one switch timers; later offers or answers leave the running timer alone.
        if (callTimer != null || callState.ended) {
            return;
        }
        countdownTimer.cancel();
        // Also drops everything pending on timeoutHandler, so nothing queued there runs once the
        // call is up.
        timeoutHandler.removeCallbacksAndMessages(null);
        animationView.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        callTimer = new Timer();
        callTimer.schedule(new CallTimerTask(this), 1000, 1000);
    }

    /**
     * Repeat calls stop the capturer again but skip the focus release, since audioFocus is cleared
     * after the first call.
     */
    public void stopLocalMedia() {
        if (videoCapturer != null) {
            videoCapturer.stopCapture();
        }
        if (audioFocus != null) {
            audioFocus.close();
            audioFocus = null;
        }
    }

    /**
     * countdownTimer is set in onCreate, while callTimer exists only once a call has begun;
     * cancelling a Timer that is already cancelled does nothing.
     */
    public void cancelTimers() {
        countdownTimer.cancel();
        if (callTimer != null) {
            callTimer.cancel();
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Marks the call over and stops taking the socket's signalling messages.
     */
    public void clearCallState() {
        callState.ended = true;
        // Releases the slot only if this screen still holds it, so a newer screen that took it
        // keeps its messages.
        if (callClient.listener == this) {
            callClient.listener = null;
        }
    }

    /**
     * Tears the call down (the other caller said bye or went away) and closes the screen.
     */
    public void handleDisconnect() {
        // Run-once guard: reset below sets ended, so the onDestroy that follows finish returns
        // here at once.
        if (callState.ended) {
            return;
        }
        // Timers stop first so no tick lands mid-teardown. reset must come before clearCallState,
        // because clearCallState sets ended and reset sends "bye" only while ended is false.
        cancelTimers();
        stopLocalMedia();
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }
        callState.reset();
        if (localRenderer != null) {
            localRenderer.release();
            localRenderer = null;
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
            remoteRenderer = null;
        }
        if (peerSession != null) {
            peerSession.close();
            peerSession = null;
        }
        PeerConnectionFactory.stopInternalTracingCapture();
        clearCallState();
        finish();
    }

    @Override
    public void onDestroy() {
        // Tears down when the screen closes without a disconnect event; handleDisconnect's guard
        // makes this a no-op after an earlier teardown.
        handleDisconnect();
        super.onDestroy();
    }

    /**
     * Scales by display density and rounds: 16 dp at density 2.75 gives 44 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
