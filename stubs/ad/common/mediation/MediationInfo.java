/*
 * Stand-in for the TT ad SDK (an ad service): the mediation settings of the config.
 */
package ad.common.mediation;

public class MediationInfo {
}
