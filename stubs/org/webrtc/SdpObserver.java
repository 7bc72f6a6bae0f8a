// Stands in for WebRTC's SdpObserver.
package org.webrtc;

/**
 * Lacks WebRTC's onCreateFailure and onSetFailure callbacks.
 */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription description);
    void onSetSuccess();
}
