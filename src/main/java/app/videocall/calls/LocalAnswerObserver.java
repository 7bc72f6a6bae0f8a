/*
 * Handles the answer that WebRTC creates for a remote offer. It sets the answer as the local
 * description and then passes it to callState.
 */
package app.videocall.calls;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import sdp.SdpObserverBase;

import org.webrtc.SessionDescription;

public class LocalAnswerObserver extends SdpObserverBase {

    private final RandomVideoCallActivity activity;

    public LocalAnswerObserver(RandomVideoCallActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        // The connection may already have been closed and nulled by teardown, in which case the
        // created answer is discarded.
        if (activity.peerConnection != null) {
            activity.peerConnection.setLocalDescription(
                    new SdpObserverBase("localSetLocal"),
                    description
            );
            activity.callState.onLocalDescription(description);
        }
    }
}
