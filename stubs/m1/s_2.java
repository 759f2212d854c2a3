// Stand-in for the ad SDK's request configuration (renamed in the app's build); the ad service is
// not rebuilt.
package m1;

import java.util.List;

/**
 * Settings for every request: test devices and the two treatment tags; a_2 builds one. With no ad
 * service there is no request for them to shape, so none is kept.
 */
public class s_2 {

    public static class a_2 {
        public a_2 d(List<String> testDeviceIds) {
            return this;
        }

        public a_2 c(int childDirectedTreatment) {
            return this;
        }

        public a_2 b(int underAgeTreatment) {
            return this;
        }

        public s_2 a() {
            return new s_2();
        }
    }
}
