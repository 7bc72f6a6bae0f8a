/*
 * Reacts to the activity's peer connection events. Local ICE candidates are sent out as JSON over
 * callClient's socket. Streams arriving from the remote side are attached to the remote renderer
 * on the UI thread. A connection that drops or fails ends the call through handleDisconnect.
 */
package app.videocall.calls;

import com.galbevia.software.update.Constant;
import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import app.socket.PeerObserver;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

public class PeerEventObserver extends PeerObserver {

    private final RandomVideoCallActivity activity;

    public PeerEventObserver(RandomVideoCallActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        try {
            // The message carries the candidate's m-line index, mid and SDP text under the keys
            // "label", "id" and "candidate", tagged with type "candidate".
            JSONObject json = new JSONObject();
            json.put("type", "candidate");
            json.put("label", iceCandidate.sdpMLineIndex);
            json.put("id", iceCandidate.sdpMid);
            json.put("candidate", iceCandidate.sdp);
            // The candidate goes to the other caller over the call's socket.
            activity.callClient.socket.emit(Constant.signalingEvent, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        // Callbacks come from WebRTC's own threads, so the renderer hookup is moved onto the UI
        // thread.
        activity.runOnUiThread(new RemoteStreamSinkRunnable(activity, mediaStream));
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        // The state is compared by name; DISCONNECTED and FAILED end the call, while states such as
        // CLOSED pass through.
        if (iceConnectionState != null && (iceConnectionState.toString().equals("DISCONNECTED")
                || iceConnectionState.toString().equals("FAILED"))) {
            // Disconnect handling touches the activity's views and resources, so it is run on the
            // UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.handleDisconnect();
                }
            });
        }
    }
}
