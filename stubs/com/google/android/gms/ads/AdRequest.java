// Stands in for the Google Mobile Ads request: carries nothing, the ad stand-ins ask no ad server.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
