/*
 * Sets userMediaReceived on the call state and sends "got user media" on the activity's call
 * socket, so the owner's callback must be that activity.
 */
package app.socket;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import io.socket.emitter.Emitter;

public class UserMediaListener implements Emitter.Listener {
    public final CallState owner;

    public UserMediaListener(CallState callState) {
        this.owner = callState;
    }

    @Override
    public final void call(Object[] args) {
        owner.userMediaReceived = true;
        ((RandomVideoCallActivity) owner.callback).callClient.socket.emit("message", "got user media");
    }
}
