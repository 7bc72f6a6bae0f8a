/*
 * Gives SDP steps empty create and set callbacks, so a subclass overrides only the ones it needs;
 * the tag is fixed at construction.
 */
package sdp;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * An SDP observer that does nothing; subclasses override what they need. The tag names the step.
 */
public class SdpObserverBase implements SdpObserver {
    public final String tag;

    public SdpObserverBase(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public void onSetSuccess() {
    }
}
