/*
 * Closes the activity's reportDialog when the view it is attached to is clicked, leaving any radio
 * selection untouched.
 */
package app.videocall.calls;

import android.view.View;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

public class DismissClickListener implements View.OnClickListener {

    private final RandomVideoCallActivity activity;

    public DismissClickListener(RandomVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportDialog.dismiss();
    }
}
