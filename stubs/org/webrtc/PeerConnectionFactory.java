// Stands in for WebRTC's PeerConnectionFactory: makes the in-process peers, streams and tracks.
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, PeerConnection.Observer observer) {
        return new PeerConnection(iceServers, observer);
    }

    /**
     * The label is dropped in this stub, while WebRTC makes it the stream's id.
     */
    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream();
    }

    public VideoTrack createVideoTrack(String id, VideoCapturer capturer) {
        return new VideoTrack(capturer);
    }

    // Nothing native is held.
    public void close() {
    }

    public static void stopInternalTracingCapture() {
    }
}
