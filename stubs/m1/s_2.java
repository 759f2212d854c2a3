// Stand-in for the ad SDK's request configuration (renamed in the app's build); the ad service is
// not rebuilt.
package m1;

import java.util.ArrayList;
import java.util.List;

/** Settings for every request: test devices and the two treatment tags; a_2 builds one. */
public class s_2 {
    private final List<String> testDeviceIds;
    private final int childDirectedTreatment;
    private final int underAgeTreatment;

    private s_2(a_2 builder) {
        testDeviceIds = builder.testDeviceIds;
        childDirectedTreatment = builder.childDirectedTreatment;
        underAgeTreatment = builder.underAgeTreatment;
    }

    public static class a_2 {
        private List<String> testDeviceIds = new ArrayList<>();
        private int childDirectedTreatment = -1;
        private int underAgeTreatment = -1;

        public a_2 d(List<String> testDeviceIds) {
            this.testDeviceIds = new ArrayList<>(testDeviceIds);
            return this;
        }

        public a_2 c(int childDirectedTreatment) {
            this.childDirectedTreatment = childDirectedTreatment;
            return this;
        }

        public a_2 b(int underAgeTreatment) {
            this.underAgeTreatment = underAgeTreatment;
            return this;
        }

        public s_2 a() {
            return new s_2(this);
        }
    }
}
