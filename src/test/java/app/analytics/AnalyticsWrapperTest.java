/*
 * Exercises AnalyticsWrapper end to end in one test under Robolectric: one instance is created,
 * then events, user properties, the current screen and default event parameters are written
 * through it and read back through its getters. Every step shares that instance, so later checks
 * depend on earlier ones; for example, the property map is only expected to be empty once level
 * has been removed.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsWrapperTest {

    /**
     * Builds a one-entry Bundle; passing null as the value maps the key to null, which the last
     * check uses to clear a default.
     */
    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void eventsUserPropertiesScreenAndDefaultsAreKeptAndReadBack() {
        // create acts as a singleton: the second call, with other arguments, returns the same
        // instance, and the getters still report the first call's ids.
        AnalyticsWrapper analytics = AnalyticsWrapper.create(RuntimeEnvironment.getApplication(), "app", "com.talrevo.goblen", "1:gmp", new Bundle());
        assertSame(analytics, AnalyticsWrapper.create(RuntimeEnvironment.getApplication(), "other", "x", "y", new Bundle()));
        assertEquals("com.talrevo.goblen", analytics.getAppId());
        assertEquals("1:gmp", analytics.getGmpAppId());
        assertNotNull(analytics.getAppInstanceId());
        assertNotNull(analytics.getSessionKey());

        // logEvent takes the event name before the origin, while logEventWithOrigin takes the
        // origin first; getUserEvents filters by origin, then name, and null for both returns
        // every event logged, here two.
        analytics.logEvent("open", "app", bundle("picture", "grupa0slika0"));
        analytics.logEventWithOrigin("auto", "finish", bundle("picture", "grupa0slika1"));
        List<Bundle> opened = analytics.getUserEvents("app", "open");
        assertEquals(1, opened.size());
        // Each stored event keeps its parameters in a nested params bundle next to its timestamp.
        assertEquals("grupa0slika0", opened.get(0).getBundle("params").getString("picture"));
        assertEquals(2, analytics.getUserEvents(null, null).size());
        // The last event time must equal the timestamp of the most recent event, the one logged
        // with origin auto.
        assertEquals(analytics.getUserEvents("auto", "finish").get(0).getLong("timestamp"), analytics.getLastEventTime());

        analytics.setUserId("user-7");
        // The integer 3 is read back as the string 3; the user id only appears, under _id, when
        // the last argument is true.
        analytics.setUserProperty("app", "level", 3);
        assertEquals(Collections.singletonMap("level", "3"), analytics.getUserProperties("app", null, false));
        assertEquals("user-7", analytics.getUserProperties("app", "_id", true).get("_id"));
        analytics.removeUserProperty("level");
        assertTrue(analytics.getUserProperties("app", null, false).isEmpty());
        // A conditional property is a bundle of origin, name and value; once registered it reads
        // back as a user property until it is cleared.
        Bundle conditional = bundle("origin", "app");
        conditional.putString("name", "theme");
        conditional.putString("value", "dark");
        analytics.registerMeasurementListener(conditional);
        assertEquals("dark", analytics.getUserProperties("app", "theme", false).get("theme"));
        analytics.clearConditionalUserProperty(conditional);
        assertTrue(analytics.getUserProperties("app", "theme", false).isEmpty());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        analytics.setCurrentScreen(activity, "chooser", "IzborSlikaActivity");
        assertEquals("chooser", analytics.getCurrentScreenName());

        // Defaults are merged into each processed event: a missing key takes the default, a key
        // the event sets keeps its own value (PLANTS), and a default set to null makes getString
        // return null.
        analytics.setDefaultEventParameters(bundle("category", "LANDSCAPES"));
        Bundle event = analytics.processEvent(bundle("picture", "grupa0slika2"));
        assertEquals("LANDSCAPES", event.getString("category"));
        assertEquals("grupa0slika2", event.getString("picture"));
        assertEquals("PLANTS", analytics.processEvent(bundle("category", "PLANTS")).getString("category"));
        analytics.setDefaultEventParameters(bundle("category", null));
        assertNull(analytics.processEvent(new Bundle()).getString("category"));
    }
}
