package com.applovin.exoplayer2.a;

import com.galbevia.software.update.activity.SplashActivity;

import tasks.FailureListener;

/**
 * A failed update check goes on to the config fetch.
 */
public class u_2 implements FailureListener {
    public final SplashActivity activity;

    public u_2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.fetchAdConfig();
    }
}
