package app.socket;

import app.videocall.calls.CallUpdateRunnable;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import io.socket.emitter.Emitter;

public class UiCallbackListener implements Emitter.Listener {
    public final CallState owner;

    public UiCallbackListener(CallState callState) {
        this.owner = callState;
    }

    /**
     * This throws if args is empty or args[0] is not a String, and that value goes unused. The
     * update is posted via runOnUiThread.
     */
    @Override
    public final void call(Object[] objectsArray) {
        CallState window = owner;
        var args = objectsArray;
        String data = (String) args[0]; // Explicit cast of the first argument to a String
        window.byeReceived = true;

        RandomVideoCallActivity callStateActivity = (RandomVideoCallActivity) window.callback;
        callStateActivity.runOnUiThread(new CallUpdateRunnable(callStateActivity));
    }
}
