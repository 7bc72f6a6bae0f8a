// Stand-in for Agora's io.agora.rtc.RtcEngine: a plain in-process RTC service and camera. Engines of one process
// that join the same channel see each other; callbacks come from one background thread.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    private static final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-events");
        t.setDaemon(true);
        return t;
    });
    // Touched only on the events thread.
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static final List<RtcEngine> engines = new ArrayList<>();
    private static int nextUid = 1;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    public boolean videoEnabled;
    public VideoEncoderConfiguration videoConfig;
    public VideoCanvas localCanvas;
    public final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    public boolean frontCamera = true;
    public boolean audioMuted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine(handler);
        events.execute(() -> engines.add(engine));
        return engine;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        events.execute(() -> {
            // A second join is dropped yet 0 is returned, where Agora refuses it with a negative
            // error code.
            if (channel != null) {
                return;
            }
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            List<RtcEngine> members = channels.computeIfAbsent(channelName, k -> new ArrayList<>());
            handler.onJoinChannelSuccess(channelName, uid, 0);
            for (RtcEngine other : members) {
                // The size is fixed at 640x360 and the event fires at join even with video off,
                // where Agora reports each remote stream's real size once its first frame decodes.
                other.handler.onFirstRemoteVideoDecoded(uid, 640, 360, 0);
                handler.onFirstRemoteVideoDecoded(other.uid, 640, 360, 0);
            }
            members.add(this);
        });
        return 0;
    }

    public int leaveChannel() {
        events.execute(this::leave);
        return 0;
    }

    private void leave() {
        if (channel == null) {
            return;
        }
        List<RtcEngine> members = channels.get(channel);
        members.remove(this);
        for (RtcEngine other : members) {
            other.handler.onUserOffline(uid, 0);
        }
        if (members.isEmpty()) {
            channels.remove(channel);
        }
        channel = null;
    }

    /** Releases the process's engines: each leaves its channel. */
    public static void destroy() {
        events.execute(() -> {
            for (RtcEngine engine : engines) {
                engine.leave();
            }
            engines.clear();
        });
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        videoConfig = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        // Only kept: nothing is drawn into the canvas view, where Agora renders the camera there.
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        return 0;
    }
}
