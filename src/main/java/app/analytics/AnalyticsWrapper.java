/*
 * Forwards analytics calls to a single MeasurementClient. The static create method gets a client
 * from MeasurementClient.getInstance and returns that client's own wrapper. Every instance method
 * hands its arguments to the delegate and passes back its result. The wrapper holds no state
 * besides the delegate and checks no arguments itself, so empty, null or repeated input behaves
 * however MeasurementClient handles it.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import java.util.List;
import java.util.Map;

import measurement.MeasurementClient;

public class AnalyticsWrapper
{
    @RecentlyNonNull
    public static AnalyticsWrapper create(@RecentlyNonNull final Context context, @RecentlyNonNull final String origin, @RecentlyNonNull final String appId, final String gmpAppId, @RecentlyNonNull final Bundle bundle) {
        // Nothing is constructed here; whether repeated calls share one client, and so one
        // wrapper, is up to getInstance and getWrapper.
        return MeasurementClient.getInstance(context, origin, appId, gmpAppId, bundle).getWrapper();
    }

    public void setUserId(@RecentlyNonNull final String userId) {
        this.delegate.setUserId(userId);
    }

    public void logEvent(@RecentlyNonNull final String name, final String origin, final Bundle bundle) {
        this.delegate.logEvent(name, origin, bundle);
    }

    public void removeUserProperty(@RecentlyNonNull final String name) {
        this.delegate.removeUserProperty(name);
    }

    public long getLastEventTime() {
        return this.delegate.getLastEventTime();
    }

    @RecentlyNullable
    public String getAppInstanceId() {
        return this.delegate.getAppInstanceId();
    }

    @RecentlyNonNull
    public List<Bundle> getUserEvents(final String origin, final String name) {
        return this.delegate.getUserEvents(origin, name);
    }

    @RecentlyNullable
    public String getGmpAppId() {
        return this.delegate.getGmpAppId();
    }

    @RecentlyNullable
    public String getAppId() {
        return this.delegate.getAppId();
    }

    @RecentlyNullable
    public String getCurrentScreenName() {
        return this.delegate.getCurrentScreenName();
    }

    public int getMaxUserProperties(@RecentlyNonNull final String name) {
        return this.delegate.getMaxUserProperties(name);
    }

    @RecentlyNonNull
    public Map<String, Object> getUserProperties(final String origin, final String name, final boolean includeInternal) {
        return this.delegate.getUserProperties(origin, name, includeInternal);
    }

    public void logEventWithOrigin(@RecentlyNonNull final String origin, @RecentlyNonNull final String name, @RecentlyNonNull final Bundle bundle) {
        this.delegate.logEventWithOrigin(origin, name, bundle);
    }

    @RecentlyNullable
    public void setDefaultEventParameters(@RecentlyNonNull final Bundle bundle) {
        // Uses the same processBundle path as processEvent but with the flag false, and the
        // returned bundle is dropped, so callers get nothing back.
        this.delegate.processBundle(bundle, false);
    }

    @RecentlyNullable
    public Bundle processEvent(@RecentlyNonNull final Bundle bundle) {
        // Passes true and returns processBundle's result as is, which may be null per the
        // annotation.
        return this.delegate.processBundle(bundle, true);
    }

    public void registerMeasurementListener(@RecentlyNonNull final Bundle bundle) {
        this.delegate.registerMeasurementListener(bundle);
    }

    public void clearConditionalUserProperty(@RecentlyNonNull final Bundle bundle) {
        this.delegate.clearConditionalUserProperty(bundle);
    }

    public void setCurrentScreen(@RecentlyNonNull final Activity activity, final String screenName, final String screenClass) {
        this.delegate.setCurrentScreen(activity, screenName, screenClass);
    }

    public void setUserProperty(@RecentlyNonNull final String origin, @RecentlyNonNull final String name, @RecentlyNonNull final Object value) {
        // The fourth argument is fixed to true here; this wrapper offers no way to pass false.
        this.delegate.setUserProperty(origin, name, value, true);
    }

    /**
     * Set once by the constructor and never replaced, so each wrapper is tied to one client for
     * its lifetime.
     */
    private final MeasurementClient delegate;

    public AnalyticsWrapper(final MeasurementClient delegate) {
        // Stored without a null check; a null delegate surfaces as a NullPointerException on the
        // first forwarded call.
        this.delegate = delegate;
    }

    @RecentlyNullable
    public String getSessionKey() {
        return this.delegate.getSessionKey();
    }

}
