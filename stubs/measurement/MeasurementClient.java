// Stand-in for the analytics SDK's measurement client, which no registry serves: a small working
// in-memory client with just the members that AnalyticsWrapper calls. It sends nothing anywhere.
package measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.analytics.AnalyticsWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the events logged, the user id and user properties, the current screen and the default
 * event parameters of one app. Events are bundles with the keys origin, name, params and
 * timestamp. The user id is the internal user property "_id"; names starting with "_" are
 * internal.
 */
public class MeasurementClient {
    /** How many user properties one origin may hold. */
    static final int MAX_USER_PROPERTIES = 25;

    private static MeasurementClient instance;

    private final String appId;
    private final String gmpAppId;
    private final String appInstanceId = UUID.randomUUID().toString();
    private final String sessionKey = Long.toHexString(System.currentTimeMillis()) + "-" + UUID.randomUUID();
    private final AnalyticsWrapper wrapper = new AnalyticsWrapper(this);
    private final List<Bundle> events = new ArrayList<>();
    /** User properties by name; each value is a bundle of origin, name and value. */
    private final Map<String, Bundle> userProperties = new LinkedHashMap<>();
    private final Bundle defaultEventParameters = new Bundle();
    private String currentScreenName;

    private MeasurementClient(String appId, String gmpAppId) {
        this.appId = appId;
        this.gmpAppId = gmpAppId;
    }

    /** The app's one client, made with the first call's ids. */
    public static synchronized MeasurementClient getInstance(Context context, String origin, String appId, String gmpAppId, Bundle bundle) {
        if (instance == null) {
            instance = new MeasurementClient(appId, gmpAppId);
        }
        return instance;
    }

    public AnalyticsWrapper getWrapper() {
        return wrapper;
    }

    public synchronized void logEvent(String name, String origin, Bundle params) {
        logEventWithOrigin(origin, name, params);
    }

    public synchronized void logEventWithOrigin(String origin, String name, Bundle params) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params == null ? new Bundle() : new Bundle(params));
        event.putLong("timestamp", System.currentTimeMillis());
        events.add(event);
    }

    /** The events of an origin with a name; a null origin or name matches any. */
    public synchronized List<Bundle> getUserEvents(String origin, String name) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle event : events) {
            if (matches(origin, event.getString("origin")) && matches(name, event.getString("name"))) {
                found.add(event);
            }
        }
        return found;
    }

    /** When the last event was logged, in milliseconds since the epoch; 0 before any. */
    public synchronized long getLastEventTime() {
        return events.isEmpty() ? 0 : events.get(events.size() - 1).getLong("timestamp");
    }

    public void setUserId(String userId) {
        setUserProperty("app", "_id", userId, true);
    }

    /** Sets a user property; a new name past the origin's limit is dropped, a null value removes it. */
    public synchronized void setUserProperty(String origin, String name, Object value, boolean internal) {
        if (value == null) {
            userProperties.remove(name);
            return;
        }
        if (!userProperties.containsKey(name) && countProperties(origin) >= getMaxUserProperties(origin)) {
            return;
        }
        Bundle property = new Bundle();
        property.putString("origin", origin);
        property.putString("name", name);
        property.putString("value", String.valueOf(value));
        userProperties.put(name, property);
    }

    public synchronized void removeUserProperty(String name) {
        userProperties.remove(name);
    }

    /**
     * The user properties of an origin whose names start with the given name, as name to value; a
     * null origin or name matches any. Internal properties come only when asked for.
     */
    public synchronized Map<String, Object> getUserProperties(String origin, String name, boolean includeInternal) {
        Map<String, Object> found = new LinkedHashMap<>();
        for (Bundle property : userProperties.values()) {
            String propertyName = property.getString("name");
            if (matches(origin, property.getString("origin")) && (name == null || propertyName.startsWith(name))
                    && (includeInternal || !propertyName.startsWith("_"))) {
                found.put(propertyName, property.getString("value"));
            }
        }
        return found;
    }

    public int getMaxUserProperties(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /** Sets the conditional user property that the bundle names with its origin, name and value. */
    public void registerMeasurementListener(Bundle property) {
        setUserProperty(property.getString("origin"), property.getString("name"), property.get("value"), false);
    }

    /** Clears the conditional user property that the bundle names. */
    public void clearConditionalUserProperty(Bundle property) {
        removeUserProperty(property.getString("name"));
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        currentScreenName = screenName != null ? screenName : activity.getClass().getSimpleName();
    }

    public synchronized String getCurrentScreenName() {
        return currentScreenName;
    }

    /**
     * With forEvent false, keeps the bundle as the default event parameters (a null value removes
     * one) and returns null; with it true, returns a copy of the event bundle with every default
     * parameter that it lacks added.
     */
    public synchronized Bundle processBundle(Bundle bundle, boolean forEvent) {
        if (!forEvent) {
            defaultEventParameters.putAll(bundle);
            for (String key : bundle.keySet()) {
                if (bundle.get(key) == null) {
                    defaultEventParameters.remove(key);
                }
            }
            return null;
        }
        Bundle event = new Bundle(defaultEventParameters);
        event.putAll(bundle);
        return event;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getGmpAppId() {
        return gmpAppId;
    }

    private int countProperties(String origin) {
        int count = 0;
        for (Bundle property : userProperties.values()) {
            if (matches(origin, property.getString("origin"))) {
                count++;
            }
        }
        return count;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }
}
