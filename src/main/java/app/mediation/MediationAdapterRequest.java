package app.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.n30;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Adds one n30 options object to the base mediation request, which an adapter reads with
 * getExtraOptions(); every other constructor argument goes unchanged to MediationRequestBase.
 */
@ParametersAreNonnullByDefault
public class MediationAdapterRequest extends MediationRequestBase
{
    private final n30 extraOptions;


    public MediationAdapterRequest(final Context context, final String parameters, final Bundle serverParameters, final Bundle networkExtras, final boolean isTest, final Location location, final int childDirectedTreatment, final int underAgeTreatment, final String maxContentRating, final String watermark, final n30 extraOptions) {
        super(context, parameters, serverParameters, networkExtras, isTest, location, childDirectedTreatment, underAgeTreatment, maxContentRating, watermark);
        this.extraOptions = extraOptions;
    }

    public n30 getExtraOptions() {
        return this.extraOptions;
    }
}
