/*
 * Ends the call through the stored call activity when the positive button is pressed; the dialog
 * is not dismissed here and which button fired is not checked.
 */
package dialogs;

import android.content.DialogInterface;

import com.galbevia.software.update.activity.AGCallActviity;

/**
 * "Yes" of the block-user dialog: blocking the user ends the call.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    private final AGCallActviity activity;

    public PositiveClickListener(AGCallActviity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.endCall();
    }
}
