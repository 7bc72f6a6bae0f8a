/*
 * When the update check fails, the exception is dropped and the splash activity simply goes on to
 * fetch its ad config.
 */
package com.galbevia.software.update.activity;

import tasks.FailureListener;

/**
 * A failed update check goes on to the config fetch.
 */
public class UpdateCheckFailureListener implements FailureListener {
    public final SplashActivity activity;

    public UpdateCheckFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.fetchAdConfig();
    }
}
