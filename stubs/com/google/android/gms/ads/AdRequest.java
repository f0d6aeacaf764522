/*
 * Stand-in for the ad SDK's ad request, which no registry serves: the test devices are taken and
 * not used, since there is no ad service here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
