/*
 * Submits the report dialog. With no reason chosen it asks the user to pick one. With a reason
 * chosen it clears the selection, closes the dialog and confirms that the user was flagged.
 */
package app.videocall.calls;

import android.view.View;
import android.widget.Toast;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

public class ReportClickListener implements View.OnClickListener {

    private final RandomVideoCallActivity activity;

    public ReportClickListener(RandomVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int selectedId = activity.reportGroup.getCheckedRadioButtonId();
        // NO_ID means no radio button is checked.
        if (selectedId == View.NO_ID) {
            Toast.makeText(activity, "Please Select Report", Toast.LENGTH_SHORT).show();
        } else {
            // Clearing the check means the next time the dialog is used it starts with no reason
            // selected.
            activity.reportGroup.clearCheck();

            activity.reportDialog.dismiss();
            Toast.makeText(activity, "User is Flagged! Our Team will Take Appropriate Action!", Toast.LENGTH_SHORT).show();
            activity.reportDialog.dismiss();
        }
    }
}
