// Stand-in for the ad SDK's load error; the ad service is not rebuilt.
package ads;

/** Why an ad failed to load, as the mediation listeners receive it. */
public class AdLoadError {
}
