/*
 * Routes the result of the update check made on create, using the activity's update client and its
 * config fetch.
 */
package com.galbevia.software.update.activity;

import config.UpdateInfo;
import tasks.SuccessListener;

/**
 * The update check's answer on create: an available update starts the update flow under request
 * code 101 (its result fetches the config); an update in progress is left to UpdateResumeListener,
 * which resumes it on resume; otherwise the config is fetched now.
 */
public class UpdateCheckListener implements SuccessListener<UpdateInfo> {
    public final SplashActivity activity;

    public UpdateCheckListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UpdateInfo info) {
        if (info.updateAvailability() == UpdateInfo.UPDATE_IN_PROGRESS) {
            return;
        }
        // Short-circuit order matters: the flow is tried only for an available update, and a false
        // return from starting it falls back to the config fetch, so the splash still moves on.
        if (info.updateAvailability() != UpdateInfo.UPDATE_AVAILABLE
                || !activity.configClient.startUpdateFlowForResult(info, activity, 101)) {
            activity.fetchAdConfig();
        }
    }
}
