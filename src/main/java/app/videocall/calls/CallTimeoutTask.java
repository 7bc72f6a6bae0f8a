/*
 * Counts down the activity's wait for a partner, one tick per scheduled run. When the counter
 * reaches zero it shuts the call down and closes the screen. Before that it cancels the timers,
 * stops local media, closes the peer connection and session, releases both renderers and clears
 * the call state. Every tick, including the last, is posted to the activity's timeoutHandler. That
 * handler is the only path by which the counter and countdownText change, so the activity must
 * create timeoutHandler before scheduling this task.
 */
package app.videocall.calls;

import android.widget.Toast;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import java.util.TimerTask;

import org.webrtc.PeerConnectionFactory;

public class CallTimeoutTask extends TimerTask {

    private final RandomVideoCallActivity activity;

    public CallTimeoutTask(RandomVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // TimerTask.run executes on the Timer's thread, so the work is posted to the handler,
        // which runs it on that handler's thread where the views can be touched.
        activity.timeoutHandler.post(new Runnable() {
            @Override
            public void run() {
                // Starting from 3, successive ticks show 02, 01 and 00; only the tick after that,
                // which finds 0, takes the give-up branch.
                if (activity.countdownSeconds != 0) {
                    activity.countdownSeconds--;
                } else {
                    activity.stopLocalMedia();

                    try {
                        activity.cancelTimers();
                        activity.stopLocalMedia();

                        // Each resource is null-checked before release and then nulled, so
                        // teardown elsewhere on the activity that already cleared it is skipped
                        // here.
                        if (activity.peerConnection != null) {
                            activity.peerConnection.close();
                            activity.peerConnection = null;
                        }
                        activity.callState.reset();

                        if (activity.localRenderer != null) {
                            activity.localRenderer.release();
                            activity.localRenderer = null;
                        }
                        if (activity.remoteRenderer != null) {
                            activity.remoteRenderer.release();
                            activity.remoteRenderer = null;
                        }
                        if (activity.videoCapturer != null) {
                            activity.videoCapturer.stopCapture();
                        }
                        if (activity.peerSession != null) {
                            activity.peerSession.close();
                            activity.peerSession = null;
                        }

                        PeerConnectionFactory.stopInternalTracingCapture();

                        Toast.makeText(
                                activity.getApplicationContext(),
                                "Opponent not found..try again!!",
                                Toast.LENGTH_LONG
                        ).show();

                        // Both the normal and the exception path end by clearing call state, so
                        // the activity is finished in the same state either way.
                        activity.clearCallState();
                    } catch (Exception e) {
                        activity.cancelTimers();
                        activity.stopLocalMedia();
                        activity.clearCallState();
                        e.printStackTrace();
                    }

                    // Reached whether or not the teardown threw, so the screen always closes once
                    // the countdown expires.
                    activity.finish();
                }
                // The counter is padded to two digits, so 5 shows as "05"; values of 100 or more
                // print in full.
                activity.countdownText.setText(String.format("%02d", activity.countdownSeconds));
            }
        });
    }
}
