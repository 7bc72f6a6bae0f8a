/*
 * Dismisses the dialog on the negative button and does nothing else, so the screen underneath
 * carries on as before.
 */
package dialogs;

import android.content.DialogInterface;

import com.galbevia.software.update.activity.AGCallActviity;

/**
 * "No" of the block-user dialog: closes the dialog and stays in the call.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {

    public NegativeClickListener(AGCallActviity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
