/*
 * Declares one getter through which an implementer hands out its uy object.
 */
package app.mediation;

import com.google.android.gms.internal.ads.uy;

public interface VideoControllerProvider
{
    uy getVideoController();

}
