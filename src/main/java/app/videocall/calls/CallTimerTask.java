/*
 * Counts up the length of a running call, one second per scheduled run, and shows it on timerText
 * as hours, minutes and seconds. Each tick is posted to the activity's timerHandler so the counter
 * and view change on that handler's thread.
 */
package app.videocall.calls;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import java.util.TimerTask;

public class CallTimerTask extends TimerTask {

    private final RandomVideoCallActivity activity;

    public CallTimerTask(RandomVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timerHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.elapsedSeconds++;
                // For 3725 elapsed seconds: seconds = 5, minutes = 3720 / 60 % 60 = 2, hours = (62
                // − 2) / 60 = 1, shown as "01:02:05".
                long seconds = activity.elapsedSeconds % 60;
                long minutes = (activity.elapsedSeconds - seconds) / 60 % 60;
                long hours = ((activity.elapsedSeconds - seconds)/60 - minutes) / 60;
                activity.timerText.setText(String.format("%02d", hours)+":" + String.format("%02d", minutes)+":" + String.format("%02d", seconds));
            }
        });
    }
}
