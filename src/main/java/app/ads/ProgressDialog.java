/*
 * Full-screen wait dialog that fills a circular progress bar over three seconds, then dismisses
 * itself and notifies its Listener. The countdown starts in onCreate, so it begins when the dialog
 * is first shown. The creator must set the listener field before the timer ends, as showDialog
 * does.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.galbevia.software.update.R;

public class ProgressDialog extends Dialog {

    Listener listener;

    public interface Listener {
        void onCompleted();
    }

    Activity activity;

    public ProgressDialog(Context context, int styleId) {

        super(context, styleId);

        // Only an Activity context works here; any other Context throws ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.progressdialog);

        final CircularProgressBar progressBar = findViewById(R.id.circular_progress_bar);

        // Three-second timer that ticks every 100 ms.
        new CountDownTimer(3000, 100) {

            public void onTick(long millisUntilFinished) {

                // Progress is the elapsed share in percent. With 1500 ms left, 100 - 1500*100/3000
                // = 50.
                progressBar.setProgressWithAnimation((float) (100 - ((millisUntilFinished * 100) / 3000)), (long) 100);

            }

            public void onFinish() {

                progressBar.setProgressWithAnimation(100, (long) 500);

                // A screen that is gone by now is neither touched nor told.
                if (activity == null || activity.isFinishing() || activity.isDestroyed())
                    return;

                // Dismissal is posted to the activity's UI thread.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        dismiss();
                    }
                });

                // The listener must be set before the timer ends. It is skipped when the activity
                // is gone.
                listener.onCompleted();
            }

        }.start();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

}
