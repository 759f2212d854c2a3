// Stand-in for the ad SDK's base banner view (renamed in the app's build); the ad service is not
// rebuilt, so it shows no ad.
package m1;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner view that keeps the request it was asked to load. */
public class k_2 extends FrameLayout {
    /** The request of the last load, null until one is asked for. */
    public f_2 loadedRequest;

    public k_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 adSize) {
    }

    /** Loads a request; with no ad service there is nothing to show. */
    public void b(f_2 request) {
        this.loadedRequest = request;
    }
}
