/*
 * Handles the update check repeated on resume, passing only in-progress updates back to the
 * activity's update client.
 */
package com.galbevia.software.update.activity;

import config.UpdateInfo;
import tasks.SuccessListener;

/**
 * The update check's answer on resume: an update already in progress is resumed under request
 * code 101; anything else is left alone, so the config is fetched once, from onCreate.
 */
public class UpdateResumeListener implements SuccessListener<UpdateInfo> {
    public final SplashActivity activity;

    public UpdateResumeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UpdateInfo info) {
        if (info.updateAvailability() == UpdateInfo.UPDATE_IN_PROGRESS) {
            // Same request code 101 as on create; whether the flow starts is not checked.
            activity.configClient.startUpdateFlowForResult(info, activity, 101);
        }
    }
}
