// Stand-in for the ad SDK's request configuration; the ad service is not rebuilt.
package com.google.android.gms.ads;

import java.util.List;

/**
 * Settings for every request: test devices and the two treatment tags; Builder builds one. With no
 * ad service there is no request for them to shape, so none is kept.
 */
public class RequestConfiguration {

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public Builder setTagForChildDirectedTreatment(int childDirectedTreatment) {
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int underAgeTreatment) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
