/*
 * Stand-in for the TT ad SDK (an ad service): settings shared across the SDK.
 */
package ad.sdk.config;

import ad.common.mediation.MediationInfo;

public class GlobalAdConfig {
    public static MediationInfo mediationInfo;
}
