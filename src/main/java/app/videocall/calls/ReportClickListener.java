package app.videocall.calls;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

/**
 * Confirms a report only once a reason is checked, then clears the choice and closes the dialog.
 */
public class ReportClickListener implements View.OnClickListener {

    private final RandomVideoCallActivity activity;

    public ReportClickListener(RandomVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int selectedId = activity.reportGroup.getCheckedRadioButtonId();
        // -1 means no radio button is checked.
        if (selectedId == -1) {
            Toast.makeText(activity, "Please Select Report", Toast.LENGTH_SHORT).show();
        } else {
            // Clearing the check means the dialog shows no reason selected the next time it opens.
            activity.reportGroup.clearCheck();
            RadioButton radioButton = activity.reportGroup.findViewById(selectedId);

            activity.reportDialog.dismiss();
            Toast.makeText(activity, "User is Flagged! Our Team will Take Appropriate Action!", Toast.LENGTH_SHORT).show();
            activity.reportDialog.dismiss();
        }
    }
}
