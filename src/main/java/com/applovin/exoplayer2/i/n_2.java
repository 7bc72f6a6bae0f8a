package com.applovin.exoplayer2.i;

import com.galbevia.software.update.activity.SplashActivity;

import config.UpdateInfo;
import tasks.SuccessListener;

/**
 * The update check's answer on create: an available update starts the update flow under request
 * code 101 (its result fetches the config); an update in progress is left to h_2, which resumes it
 * on resume; otherwise the config is fetched now.
 */
public class n_2 implements SuccessListener<UpdateInfo> {
    public final SplashActivity activity;

    public n_2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UpdateInfo info) {
        if (info.updateAvailability() == UpdateInfo.UPDATE_IN_PROGRESS) {
            return;
        }
        if (info.updateAvailability() != UpdateInfo.UPDATE_AVAILABLE
                || !activity.configClient.startUpdateFlowForResult(info, activity, 101)) {
            activity.fetchAdConfig();
        }
    }
}
