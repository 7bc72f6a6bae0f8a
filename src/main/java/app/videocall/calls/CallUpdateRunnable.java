/*
 * Wraps the activity's handleDisconnect as a Runnable so it can be posted or run on the UI thread.
 */
package app.videocall.calls;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

public class CallUpdateRunnable implements Runnable {

    private final RandomVideoCallActivity activity;

    public CallUpdateRunnable(RandomVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handleDisconnect();
    }
}
