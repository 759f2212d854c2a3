/*
 * Checks that MediationAdapterRequest hands back the extra options object it was built with.
 */
package app.mediation;

import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.google.android.gms.internal.ads.n30;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediationAdapterRequestTest {

    @Test
    public void anAdapterReadsTheExtraOptionsTheRequestWasBuiltWith() {
        n30 options = new n30();
        // The first ten arguments fill the base request (parameters {}, empty bundles, no test
        // mode, no location, zero treatments, rating G, no watermark); the options object comes
        // last.
        MediationAdapterRequest request = new MediationAdapterRequest(RuntimeEnvironment.getApplication(), "{}", new Bundle(), new Bundle(), false, null, 0, 0, "G", null, options);
        // assertSame checks identity, so the getter must return the very object passed in.
        assertSame(options, request.getExtraOptions());
    }
}
