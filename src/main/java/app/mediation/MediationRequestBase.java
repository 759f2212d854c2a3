package app.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 * The request a mediation adapter is handed: the context, the adapter's parameters, the server's
 * and the network's extras, and the targeting a publisher chose. MediationAdapterRequest adds its
 * own options on top.
 */
public class MediationRequestBase
{
    private final Context context;
    private final String parameters;
    private final Bundle serverParameters;
    private final Bundle networkExtras;
    private final boolean isTest;
    private final Location location;
    private final int childDirectedTreatment;
    private final int underAgeTreatment;
    private final String maxContentRating;
    private final String watermark;

    public MediationRequestBase(final Context context, final String parameters, final Bundle serverParameters, final Bundle networkExtras, final boolean isTest, final Location location, final int childDirectedTreatment, final int underAgeTreatment, final String maxContentRating, final String watermark) {
        this.context = context;
        this.parameters = parameters;
        this.serverParameters = serverParameters;
        this.networkExtras = networkExtras;
        this.isTest = isTest;
        this.location = location;
        this.childDirectedTreatment = childDirectedTreatment;
        this.underAgeTreatment = underAgeTreatment;
        this.maxContentRating = maxContentRating;
        this.watermark = watermark;
    }
}
