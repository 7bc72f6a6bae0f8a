/*
 * Empty AdCallback that ignores its manager argument.
 */
package com.galbevia.software.update.Ads;

public class NoOpAdCallback implements MyApplicationAppOpen.AdCallback {
    public NoOpAdCallback(MyApplicationAppOpen.AppOpenAdManager manager) {
    }
}
