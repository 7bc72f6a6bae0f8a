package app.socket;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import java.util.Arrays;

public class UserMediaListener implements e7.a_2.a_3 {
    public final CallState owner;

    public UserMediaListener(CallState callState) {
        this.owner = callState;
    }

    /**
     * The flag is set before the message is emitted. The callback must be a
     * RandomVideoCallActivity, or the cast throws.
     */
    @Override
    public final void call(Object[] objectsArray) {
        var objectsToLog = objectsArray;
        Arrays.toString(objectsToLog);
        CallState window = this.owner;
        boolean handled = true;
        window.userMediaReceived = handled;
        CallState state = this.owner;
        ((RandomVideoCallActivity)state.callback).callClient.socket.a("message", "got user media");
    }
}
