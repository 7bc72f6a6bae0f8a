/*
 * Sets byeReceived on the call state and then posts a call update to run on the activity's UI
 * thread.
 */
package app.socket;

import app.videocall.calls.CallUpdateRunnable;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import io.socket.emitter.Emitter;

public class UiCallbackListener implements Emitter.Listener {
    public final CallState owner;

    public UiCallbackListener(CallState callState) {
        this.owner = callState;
    }

    @Override
    public final void call(Object[] args) {
        // The first argument must be a String, or the cast throws before the flag is set, and its
        // value is not used afterwards.
        String data = (String) args[0];
        owner.byeReceived = true;

        RandomVideoCallActivity activity = (RandomVideoCallActivity) owner.callback;
        activity.runOnUiThread(new CallUpdateRunnable(activity));
    }
}
