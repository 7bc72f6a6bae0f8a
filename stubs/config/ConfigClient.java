// Stands in for the store's in-app update service (renamed). There is no store here: the answer is
// "no update" unless a caller sets `availability` (or `failure`, for a failed check). The update flow
// is the store's page for this app, started for result under the caller's request code.
package config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import tasks.PendingTask;

public class ConfigClient {
    public static int availability = UpdateInfo.UPDATE_NOT_AVAILABLE;
    public static Exception failure;

    public final ConfigContext context;

    public ConfigClient(ConfigContext context) {
        this.context = context;
    }

    public PendingTask<UpdateInfo> requestStatus() {
        return failure != null ? PendingTask.failed(failure) : PendingTask.done(new UpdateInfo(availability));
    }

    public boolean startUpdateFlowForResult(UpdateInfo info, Activity activity, int requestCode) {
        if (info.updateAvailability() == UpdateInfo.UPDATE_NOT_AVAILABLE) {
            return false;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }
}
