package app.socket;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import java.util.Arrays;

import io.socket.emitter.Emitter;

public class MediaReadyListener implements Emitter.Listener {

    public final CallState owner;

    public MediaReadyListener(CallState callState) {
        this.owner = callState;
    }

    /**
     * This marks the owner connected, emits the message, then calls onUserMediaReady. The callback
     * must be a RandomVideoCallActivity.
     */
    @Override
    public final void call(Object[] objectsArray) {
        var objectsToLog = objectsArray;
        Arrays.toString(objectsToLog);
        owner.connected = true;
        RandomVideoCallActivity object = (RandomVideoCallActivity) owner.callback;
        ((RandomVideoCallActivity)object).callClient.socket.emit("message", "got user media");
        object.onUserMediaReady();
    }

}
