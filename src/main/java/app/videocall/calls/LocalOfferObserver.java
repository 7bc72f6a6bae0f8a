/*
 * Handles a locally created offer. It installs the offer as the peer connection's local
 * description and then passes it to callState, which takes it from there.
 */
package app.videocall.calls;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import sdp.SdpObserverBase;

import org.webrtc.SessionDescription;

public class LocalOfferObserver extends SdpObserverBase {

    private final RandomVideoCallActivity activity;

    public LocalOfferObserver(RandomVideoCallActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        activity.peerConnection.setLocalDescription(
                new SdpObserverBase("localSetLocalDesc"),
                description
        );
        activity.callState.onLocalDescription(description);
    }
}
