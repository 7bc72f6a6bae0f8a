/*
 * Test application subclass that sets up process-wide lifecycle tracking before
 * MyApplicationAppOpen runs its own setup.
 */
package com.galbevia.software.update.Ads;

import android.content.pm.ProviderInfo;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

/**
 * Robolectric runs this in place of the manifest's application (its "Test" prefix convention).
 * It does what Android does before Application.onCreate and Robolectric doesn't: it creates the
 * manifest's lifecycle-process provider, which starts ProcessLifecycleOwner.
 */
public class TestMyApplicationAppOpen extends MyApplicationAppOpen {
    @Override
    public void onCreate() {
        ProviderInfo info = new ProviderInfo();
        // The authority is the package name plus ".lifecycle-process", matching how the provider
        // is declared.
        info.authority = getPackageName() + ".lifecycle-process";
        new ProcessLifecycleOwnerInitializer().attachInfo(this, info);
        // super.onCreate runs last, so the lifecycle owner already exists while the application
        // initialises.
        super.onCreate();
    }
}
