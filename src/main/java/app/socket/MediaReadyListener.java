/*
 * Marks the call connected when an event arrives, sends "got user media" over the activity's call
 * socket, and then lets the activity continue.
 */
package app.socket;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import io.socket.emitter.Emitter;

public class MediaReadyListener implements Emitter.Listener {

    public final CallState owner;

    public MediaReadyListener(CallState callState) {
        this.owner = callState;
    }

    @Override
    public final void call(Object[] args) {
        owner.connected = true;
        // The owner's callback must be this activity, or the cast throws ClassCastException.
        RandomVideoCallActivity activity = (RandomVideoCallActivity) owner.callback;
        activity.callClient.socket.emit("message", "got user media");
        activity.onUserMediaReady();
    }

}
