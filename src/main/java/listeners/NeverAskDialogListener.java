/*
 * Sends the user from the permission dialog to the system details page for this app, using the
 * stored activity both for its package name and to launch the intent.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galbevia.software.update.activity.LetsStartActivity;

/**
 * OK button of the never-ask permission dialog: opens the app's settings page, the only place
 * left to grant the permissions.
 */
public class NeverAskDialogListener implements DialogInterface.OnClickListener {

    private final LetsStartActivity activity;

    public NeverAskDialogListener(LetsStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package URI names this app, so settings opens its own page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
