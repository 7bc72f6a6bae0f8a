/*
 * Answers an incoming offer. If no call is connected or ended yet, it first prepares the call. It
 * then applies the offer's "sdp" as the remote description and asks for an answer, which
 * LocalAnswerObserver installs and passes to callState. Finally it shrinks the local preview.
 */
package app.videocall.calls;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import sdp.SdpObserverBase;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.SessionDescription;

public class RemoteOfferRunnable implements Runnable {

    private final RandomVideoCallActivity activity;
    private final JSONObject offer;

    public RemoteOfferRunnable(RandomVideoCallActivity activity, JSONObject offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public final void run() {
        // prepareCall runs only while the call is neither connected nor ended, so a repeated offer
        // reuses the existing setup.
        if (!activity.callState.connected && !activity.callState.ended) {
            activity.prepareCall();
        }

        try {
            // The connection may still be null if preparation did not create one; then the offer
            // is ignored.
            if (activity.peerConnection != null) {
                activity.peerConnection.setRemoteDescription(new SdpObserverBase("localSetRemote"),
                        new SessionDescription(SessionDescription.Type.OFFER, this.offer.getString("sdp")));

                // The answer is requested right after the remote description is set. The call uses
                // empty constraints.
                activity.peerConnection.createAnswer(new LocalAnswerObserver(activity, "localCreateAns"),
                        new MediaConstraints());

                // Once a remote party is arriving, the local preview is switched to the small
                // corner size.
                activity.runOnUiThread(new VideoLayoutRunnable(activity, true));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
