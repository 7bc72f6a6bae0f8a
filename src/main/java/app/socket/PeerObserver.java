/*
 * Gives the peer-connection callbacks empty bodies so subclasses override only those they need,
 * and keeps a final tag string for them.
 */
package app.socket;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * A peer connection observer that does nothing; subclasses override what they need.
 */
public class PeerObserver implements PeerConnection.Observer {
    public final String tag;

    public PeerObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
    }
}
